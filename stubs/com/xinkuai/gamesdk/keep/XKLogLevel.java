// Stand-in for the channel SDK, not the real one (see README).
package com.xinkuai.gamesdk.keep;

public enum XKLogLevel { DEBUG }
