// Stand-in for the channel SDK, not the real one (see README).
package com.xinkuai.gamesdk.keep;

public interface XKCallback<T> {
    void onResult(int code, T result);
}
