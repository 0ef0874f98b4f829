// Stand-in for the channel SDK, not the real one (see README). It signs in the user that the setting
// xk.uuid names, logs every call under TAG, and never takes a payment.
package com.xinkuai.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.xinkuai.gamesdk.exception.XKCallbackNullException;
import com.xinkuai.gamesdk.exception.XKMissActivityException;
import com.xinkuai.gamesdk.exception.XKPayInfoNullException;
import com.xinkuai.gamesdk.keep.GameParamInfo;
import com.xinkuai.gamesdk.keep.OrderInfo;
import com.xinkuai.gamesdk.keep.PaymentInfo;
import com.xinkuai.gamesdk.keep.XKCallback;
import com.xinkuai.gamesdk.keep.XKLogLevel;

public class XKGameSdk {
    public static final String TAG = "XKGameSdk";
    private static final int INIT_SUCCESS = 4096, NO_UPDATE = 4097, EXIT = 4112, LOGIN_SUCCESS = 4130,
            LOGGED_OUT = 4132, PAY_FAILED = 4145;

    private static final XKGameSdk sdk = new XKGameSdk();
    private XKCallback<String> logoutListener;
    private String uuid = "";

    public static XKGameSdk defaultSDK() { return sdk; }

    private static void check(Activity activity, Object callback) throws XKMissActivityException, XKCallbackNullException {
        if (activity == null) throw new XKMissActivityException();
        if (callback == null) throw new XKCallbackNullException();
    }

    public void init(Activity activity, XKLogLevel level, boolean debug, GameParamInfo info, String appId,
                     XKCallback<String> callback) throws XKCallbackNullException, XKMissActivityException {
        check(activity, callback);
        Log.d(TAG, "init appId=" + appId + " log=" + level + " debug=" + debug + " " + info);
        callback.onResult(INIT_SUCCESS, "init ok");
    }

    public void needUpdate(boolean check, XKCallback<String> callback) throws XKCallbackNullException {
        if (callback == null) throw new XKCallbackNullException();
        Log.d(TAG, "needUpdate " + check);
        callback.onResult(NO_UPDATE, "no update");
    }

    public void setLogoutNotifyListener(XKCallback<String> listener) throws XKCallbackNullException {
        if (listener == null) throw new XKCallbackNullException();
        logoutListener = listener;
    }

    public void login(XKCallback<String> callback) throws XKCallbackNullException {
        if (callback == null) throw new XKCallbackNullException();
        uuid = System.getProperty("xk.uuid", "");
        Log.d(TAG, "login uuid=" + uuid);
        callback.onResult(LOGIN_SUCCESS, "login ok");
    }

    public String getUuid() { return uuid; }

    public void logout() {
        Log.d(TAG, "logout uuid=" + uuid);
        uuid = "";
        if (logoutListener != null) logoutListener.onResult(LOGGED_OUT, "logged out");
    }

    public void createFloatButton(Activity activity) { Log.d(TAG, "createFloatButton"); }
    public void showFloatButton(Activity activity) { Log.d(TAG, "showFloatButton"); }
    public void hideFloatButton(Activity activity) { Log.d(TAG, "hideFloatButton"); }
    public void destoryFloatButton(Activity activity) { Log.d(TAG, "destoryFloatButton"); }

    public void exitSDK(Activity activity, XKCallback<String> callback) throws XKMissActivityException, XKCallbackNullException {
        check(activity, callback);
        Log.d(TAG, "exitSDK");
        callback.onResult(EXIT, "exit");
    }

    /** Logs the payment and answers unpaid: this stand-in takes no money. */
    public void pay(PaymentInfo info, XKCallback<OrderInfo> callback) throws XKCallbackNullException, XKPayInfoNullException {
        if (callback == null) throw new XKCallbackNullException();
        if (info == null) throw new XKPayInfoNullException();
        Log.d(TAG, "pay " + info);
        callback.onResult(PAY_FAILED, new OrderInfo(info.orderId));
    }
}
