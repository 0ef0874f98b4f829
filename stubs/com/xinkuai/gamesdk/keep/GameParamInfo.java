// Stand-in for the channel SDK, not the real one (see README).
package com.xinkuai.gamesdk.keep;

public class GameParamInfo {
    private boolean enableUserChange;
    private XKOrientation orientation;

    public void setEnableUserChange(boolean enableUserChange) { this.enableUserChange = enableUserChange; }
    public void setOrientation(XKOrientation orientation) { this.orientation = orientation; }

    @Override
    public String toString() { return "orientation=" + orientation + " userChange=" + enableUserChange; }
}
