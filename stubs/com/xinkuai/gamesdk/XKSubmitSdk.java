// Stand-in for the channel SDK, not the real one (see README).
package com.xinkuai.gamesdk;

import android.util.Log;

public class XKSubmitSdk {
    public static void submitRole(String roleId, String serverName, String roleName, String roleLevel, String custom) {
        Log.d(XKGameSdk.TAG, "submitRole " + roleId + "|" + serverName + "|" + roleName + "|" + roleLevel + "|" + custom);
    }
}
