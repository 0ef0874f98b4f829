/*
 * Drives MXKServiceProvider through MainActivity and checks two outputs: the lines logged under
 * the XKGameSdk tag, and the messages the game receiver collects as "id:body". Before each test
 * the user id setting is fixed to u42, the receiver is set, and the activity is built with
 * setup(), which runs onCreate and onResume. The provider is then cast, so SPConfig must hand out
 * an MXKServiceProvider here. Most tests call init themselves, so what happens before init can
 * also be checked.
 */
package com.lanrinex.sgzclient.sp.MXKQMSG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MXKServiceProviderTest {
    private final List<String> messages = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MXKServiceProvider sp;

    @Before
    public void start() {
        // Set before any login, since the SDK's login reads this setting at call time.
        System.setProperty("xk.uuid", "u42");
        ServiceProvider.gameMessageReceiver = (msgId, body) -> messages.add(msgId + ":" + body);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        sp = (MXKServiceProvider) controller.get().mServiceProvider;
    }

    private void init(String json) {
        sp.initialize(json, MainActivity.singleton);
    }

    /** The stand-in SDK's log lines that start with the prefix. */
    private List<String> sdkLog(String prefix) {
        return ShadowLog.getLogsForTag("XKGameSdk").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void startInitialisesTheChannelAndRunsAnEarlyLogin() {
        assertSame(controller.get(), MainActivity.singleton);
        assertEquals("1001", controller.get().mSbid);
        sp.login();
        assertTrue(messages.isEmpty());
        init("{\"serverName\":\"S1\"}");
        // An empty prefix matches every line, so this pins the whole sequence: the early login
        // waits for init and runs right after the SDK init, before the float button and the update
        // check.
        assertEquals(List.of("init appId=485 log=DEBUG debug=false orientation=PORTRAIT userChange=true",
                "login uuid=u42", "createFloatButton", "showFloatButton", "needUpdate true"), sdkLog(""));
        assertEquals(List.of("1001:u42"), messages);
    }

    @Test
    public void loginSendsTheUserOnceAndResendsAKnownOne() {
        init("{}");
        sp.login();
        sp.login();
        assertEquals(List.of("1001:u42", "1001:u42"), messages);
        // The second login reuses the known user, giving two messages but only one SDK login.
        assertEquals(1, sdkLog("login").size());
    }

    @Test
    public void emptyUserIdSendsNothingAndPlacesNoOrder() {
        System.setProperty("xk.uuid", new String("")); // empty, but not the "" literal
        init("{}");
        sp.login();
        sp.recharge(600, 5, 3, "role", "p1", "name", "info", "x");
        assertTrue(messages.isEmpty());
        assertEquals(0, sdkLog("pay").size());
    }

    @Test
    public void logoutClearsTheUserAndTellsTheGame() {
        init("{}");
        sp.login();
        sp.logout();
        assertEquals(List.of("1001:u42", "1002:"), messages);
        sp.login();
        assertEquals(2, sdkLog("login").size());
    }

    @Test
    public void sdkNoticesReachTheGame() {
        init("{}");
        sp.logoutListener.onResult(4098, "");
        // Notice 4098 is expected to run the SDK init a second time.
        assertEquals(2, sdkLog("init").size());
        sp.logoutListener.onResult(4129, "");
        sp.logoutListener.onResult(4132, "");
        assertEquals("", sp.mUserId);
        sp.login();
        sp.logoutListener.onResult(4133, "");
        // Four messages come from the notices and the later login, yet there is only one SDK
        // logout call.
        assertEquals(List.of("1001:u42", "1002:", "1001:u42", "1002:"), messages);
        assertEquals(1, sdkLog("logout").size());
    }

    @Test
    public void rechargeBuildsThePaymentOnlyForALoggedInUser() {
        init("{}");
        sp.recharge(600, 5, 3, "role", "p1", "name", "info", "x");
        assertEquals(0, sdkLog("pay").size());
        sp.login();
        sp.recharge(600, 5, 3, "role", "产品", "name", "info", "x");
        sp.recharge(10000, 5, 3, "role", "p1", "name", "info", "x");
        List<String> pays = sdkLog("pay");
        // Expects 600 cents to become amount 1, and expects extra to join the cent price, the
        // percent-encoded product id and server id 3 with slashes.
        assertTrue(pays.get(0), pays.get(0).matches("pay name=10元宝 desc=10元宝 amount=1 order=\\w+ "
                + "notify=" + sp.RECHARGE_CBURL + " info=info extra=600/%E4%BA%A7%E5%93%81/3/1001"));
        assertTrue(pays.get(1), pays.get(1).matches("pay name=50元宝 desc=50元宝 amount=5 order=\\w+ .*"));
        // Token 4 of the space-split line is "order=...", so each recharge must get its own order
        // id.
        assertFalse(pays.get(0).split(" ")[4].equals(pays.get(1).split(" ")[4]));
    }

    @Test
    public void enterGameSubmitsTheRoleWithTheServerName() {
        init("{\"serverName\":\"S1\"}");
        sp.userEnterGame(7, "Hero", "c", 12);
        // Bad JSON resets the server name to "", which shows as an empty field in the second line.
        init("not json");
        sp.userEnterGame(7, "Hero", "c", 12);
        assertEquals(List.of("submitRole 7|S1|Hero|12|c", "submitRole 7||Hero|12|c"),
                sdkLog("submit"));
    }

    @Test
    public void pauseAndResumeHideAndShowTheFloatButton() {
        init("{}");
        controller.pause();
        controller.resume();
        assertEquals(1, sdkLog("hideFloatButton").size());
        // One show comes from init and one from the resume.
        assertEquals(2, sdkLog("showFloatButton").size());
    }

    @Test
    public void backDestroysTheFloatButtonAndFinishesOnExit() {
        init("{}");
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        // Indexes 0 to 3 hold init's four lines (there is no early login here), so back adds
        // exactly these two.
        assertEquals(List.of("destoryFloatButton", "exitSDK"), sdkLog("").subList(4, 6));
        assertTrue(controller.get().isFinishing());
    }
}
