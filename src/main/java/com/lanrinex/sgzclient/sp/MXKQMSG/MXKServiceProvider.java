/*
 * Connects the game SDK to the ServiceProvider contract. initialize starts SDK setup and ties the
 * activity's pause, resume and back-press to the SDK's float button and exit flow. A login
 * requested before the SDK's init callback arrives is remembered in m_bReadyLogin and run again
 * from that callback. A successful login stores the SDK uuid in mUserId and reports it to the game
 * with message 1001, and a logout notice clears it and sends 1002. recharge and userEnterGame pass
 * order and role data to the SDK, and each callback branches on numeric SDK result codes.
 */
package com.lanrinex.sgzclient.sp.MXKQMSG;

import android.app.Activity;
import android.util.Log;

import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;
import com.xinkuai.gamesdk.XKGameSdk;
import com.xinkuai.gamesdk.XKSubmitSdk;
import com.xinkuai.gamesdk.exception.XKCallbackNullException;
import com.xinkuai.gamesdk.exception.XKMissActivityException;
import com.xinkuai.gamesdk.exception.XKPayInfoNullException;
import com.xinkuai.gamesdk.keep.ExtraData;
import com.xinkuai.gamesdk.keep.GameParamInfo;
import com.xinkuai.gamesdk.keep.OrderInfo;
import com.xinkuai.gamesdk.keep.PaymentInfo;
import com.xinkuai.gamesdk.keep.XKCallback;
import com.xinkuai.gamesdk.keep.XKLogLevel;
import com.xinkuai.gamesdk.keep.XKOrientation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MXKServiceProvider extends ServiceProvider {
    public String TAG="MXKServiceProvider";
    /**
     * Set to true only by the init callback on code 4096. Until then, login is deferred and the
     * float button calls are skipped.
     */
    public boolean mbInit=false;
    /**
     * An empty string means no logged-in user. login uses it to skip the SDK, and recharge uses it
     * to refuse payment.
     */
    public String mUserId="";
    public String mUserName="";
    public int mServerId=0;

    /**
     * Records a login requested before init finished. It is consumed once in the init callback.
     */
    private boolean m_bReadyLogin=false;

    public final String RECHARGE_CBURL="http://pay.game.example/pay/and/xkqmsg/pay.php";

    /**
     * Does nothing until a uuid has been stored, so the game only hears about a real user.
     */
    private void sendLogin() {
        if(!mUserId.isEmpty()){
            ServiceProvider.sendGameMessage(this, 1001, mUserId);
        }
    }
    /**
     * Sends message 1002 with an empty payload.
     */
    public void sendLogout() {
        ServiceProvider.sendGameMessage(this, 1002, "");
    }

    @Override
    public void initialize(String initJsonPara, Activity act)
    {
        // Runs before initSDK, which hands mActivity to the SDK.
        super.initialize(initJsonPara,act);

        //这里调用SDK的初始化
        initSDK();

        try {
            // Registers updateListener, whose callback ignores every result.
            XKGameSdk.defaultSDK().needUpdate(true, updateListener);
        } catch (XKCallbackNullException e) {
            e.printStackTrace();
        }


        //注册进/出后台钩子
        MainActivity.singleton.registerPauseHandler(new Runnable() {
            @Override
            public void run() {
                if(mbInit)
                    XKGameSdk.defaultSDK().hideFloatButton(mActivity);
            }
        });
        MainActivity.singleton.registerResumeHandler(new Runnable() {
            @Override
            public void run() {
                if(mbInit)
                    XKGameSdk.defaultSDK().showFloatButton(mActivity);
            }
        });
        // Back press destroys the float button, then starts the SDK exit flow. Only result 4112
        // finishes the activity, and any other code keeps the app running.
        MainActivity.singleton.registerOnBackPressedHandler(new Runnable() {
            @Override
            public void run() {
                if(mbInit)
                    XKGameSdk.defaultSDK().destoryFloatButton(mActivity);
                try {
                    XKGameSdk.defaultSDK().exitSDK(mActivity, new XKCallback<String>() {
                        @Override
                        public void onResult(int code, String msg) {
                            switch (code) {
                                case 4112:
                                    mActivity.finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } catch (XKMissActivityException e) {
                    e.printStackTrace();
                } catch (XKCallbackNullException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Configures portrait mode and in-game account switching, then starts init. It runs again when
     * code 4098 arrives from login or the logout listener. Both exceptions are swallowed silently,
     * so a failed init leaves mbInit false and any login stays deferred.
     */
    public void initSDK()
    {
        GameParamInfo info = new GameParamInfo();

        // 游戏是否只能用游戏内的账号切换功能
        info.setEnableUserChange(true);

        // 游戏为竖屏
        info.setOrientation(XKOrientation.PORTRAIT);
        try {
            XKGameSdk.defaultSDK().init(mActivity, XKLogLevel.DEBUG, false, info, "485",
                    new XKCallback<String>() {
                        @Override
                        public void onResult(int code, String msg) {
                            switch (code) {
                                case 4096:
                                    // On init success, the code registers the logout listener,
                                    // replays a pending login, and creates and shows the float
                                    // button.
                                    mbInit = true;
                                    //设置除登录界面外的其它界面的注销回调
                                    try {
                                        XKGameSdk.defaultSDK().setLogoutNotifyListener(logoutListener);
                                        Log.d(TAG, "setLogoutNotifyListener");
                                    } catch (XKCallbackNullException e) {
                                        e.printStackTrace();
                                    }
                                    if(m_bReadyLogin){
                                        // The flag is cleared before login() so the pending
                                        // request is replayed exactly once. Because mbInit is
                                        // already true, login goes straight to the SDK.
                                        m_bReadyLogin=false;
                                        login();
                                    }
                                    //SDK初始化完毕后创建默认悬浮球
                                    XKGameSdk.defaultSDK().createFloatButton(mActivity);
                                    XKGameSdk.defaultSDK().showFloatButton(mActivity);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (XKCallbackNullException e) {
        } catch (XKMissActivityException e) {
        }
    }

    @Override
    public void uninitialize()
    {

    }

    @Override
    public void login()
    {
        if(!mbInit){
            m_bReadyLogin=true;
            return;
        }
        // With a stored user id, the SDK login is skipped and the game is simply told again.
        if(mUserId.isEmpty())
        {
            try {
                XKGameSdk.defaultSDK().login(new XKCallback<String>() {
                            @Override
                            public void onResult(int code, String msg) {//code:结果 msg:返回信息 
                                //登录成功code=4130
                                if(code==4130){
                                    // The uuid becomes mUserId, which sendLogin, recharge and the
                                    // logout flow all depend on.
                                    mUserId=XKGameSdk.defaultSDK().getUuid();
                                    Log.d(TAG, "login succ, userId="+mUserId);
                                    sendLogin();
                                }
                                // Result 4098 asks for the SDK to be initialized again.
                                if(code==4098){
                                    initSDK();
                                }
                            }
                        }
                );
            } catch (XKCallbackNullException e) {
                e.printStackTrace();
            }
        }
        else
            sendLogin();
    }

    @Override
    public void logout()
    {
        // Clearing the id first makes the next login go back through the SDK. The game is not sent
        // 1002 from here.
        mUserId="";
        XKGameSdk.defaultSDK().logout();
    }

    @Override
    public void recharge(int price_usd_cent, int diamond,int serverid,String roleInfo, String productId, String productName,
                         String productInfo,String extraInfo)
    {
        // Any price under 10000 cents forces the amount to 1. For example, a price of 600 yields
        // the label "10元宝" and the amount "1", while 12000 with diamond 5 keeps 5 and yields
        // "50元宝".
        if(price_usd_cent<10000) diamond=1;
        // Without a logged-in user the purchase is silently dropped.
        if(mUserId==null || mUserId.isEmpty()){
            return;
        }

        //生成订单号
        String orderId= genUUID();
        String extra="";
        String encodedProductId;
        try {
            // UTF-8 percent-encoding keeps non-ASCII product ids intact in the slash-separated
            // string.
            encodedProductId=URLEncoder.encode(productId,"UTF-8");//汉字必须转%编码传输
            // The format is price/product/server/mSbid, for example "600/gem01/3/" followed by
            // mSbid. The cast requires mActivity to be a MainActivity.
            extra= ""+price_usd_cent+"/"+encodedProductId+"/"+serverid+"/"+((MainActivity)mActivity).mSbid;
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, "?" takes the product slot so the field count stays at four.
            extra= ""+price_usd_cent+"/?/"+serverid+"/"+((MainActivity)mActivity).mSbid;//转码失败
        }

        // The label diamond*10 plus the currency word is passed twice, followed by the diamond
        // count as a string, the order id, the callback URL, and productInfo with the extra
        // string.
        PaymentInfo info = PaymentInfo.build(diamond*10+"元宝", diamond*10+"元宝", ""+diamond,
                orderId,
                RECHARGE_CBURL,
                ExtraData.build(productInfo, extra)
        );

        // The pay result is ignored here.
        XKCallback<OrderInfo> callback = new XKCallback<OrderInfo>() {
            @Override
            public void onResult(int code, OrderInfo orderInfo) {
            }
        };
        try {
            XKGameSdk.defaultSDK().pay(info, callback);
        } catch (XKCallbackNullException e) {
            e.printStackTrace();
        } catch (XKPayInfoNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userCreateChar(int charID, String szCharName, String szCustomInfo,int charLev)
    {

    }

    @Override
    public void userEnterGame(int charID, String szCharName, String szCustomInfo,int charLev)
    {
        // 角色id
        String roleId = String.valueOf(charID);
        // 角色等级
        String roleLevel = String.valueOf(charLev);
        
        XKSubmitSdk.submitRole(roleId, m_ServerName, szCharName, roleLevel, szCustomInfo);
    }

    @Override
    public void charLevelUp(String szCharName, String szCustomInfo, int newCharLev)
    {

    }

    @Override
    public void charVipLevelChange(int vip_lev,int oldVip,int newVip)
    {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showGameBBS() {

    }
    /**
     * This listener is registered only after init succeeds. Each code is checked with a separate
     * if: 4098 re-initializes, 4129 logs in again, 4132 clears the user and tells the game, and
     * 4133 calls the SDK logout.
     */
    XKCallback<String> logoutListener = new XKCallback<String>() {
        @Override
        public void onResult(int code, String msg) {
            Log.d(TAG, "statuscode:"+code+",msg:"+msg);
            if(code==4098){ //重新初始化
                initSDK();
            }
            //4129: 重新登录
            if(code==4129){
                login();
            }
            //4132: 清空用户并通知游戏登出
            if(code==4132){
                // The id is cleared before 1002 is sent, so a following login goes through the SDK
                // instead of resending the old id.
                mUserId="";
                sendLogout();
            }
            //4133: 执行SDK注销接口
            if(code==4133){
                XKGameSdk.defaultSDK().logout();
            }
        }
    };

    /**
     * Passed to needUpdate. It ignores every update result.
     */
    XKCallback<String> updateListener = new XKCallback<String>() {
        @Override
        public void onResult(int code, String msg) {

        }
    };
}
