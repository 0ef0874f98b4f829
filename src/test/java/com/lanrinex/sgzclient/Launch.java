/*
 * Launches the client under Robolectric by hand: logs go to standard output and each game message
 * is printed, then the activity is set up and its provider is initialized with the init.json
 * setting (server S1 by default) and logged in.
 */
package com.lanrinex.sgzclient;

import com.lanrinex.sgzclient.sp.core.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game engine's part. Run by name: mvn -q test -Dtest=Launch -Dinit.json=... -Dxk.uuid=...
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        ServiceProvider.gameMessageReceiver = (msgId, body) -> System.out.println("game got " + msgId + ": " + body);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mServiceProvider.initialize(System.getProperty("init.json", "{\"serverName\":\"S1\"}"), activity);
        activity.mServiceProvider.login();
    }
}
