// Stand-in for the channel SDK, not the real one (see README).
package com.xinkuai.gamesdk.keep;

public class ExtraData {
    private final String info, extra;

    private ExtraData(String info, String extra) { this.info = info; this.extra = extra; }

    public static ExtraData build(String info, String extra) { return new ExtraData(info, extra); }

    @Override
    public String toString() { return "info=" + info + " extra=" + extra; }
}
