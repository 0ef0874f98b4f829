/*
 * Base for a channel's service provider: the game calls the abstract operations, and results come
 * back as (msgId, body) pairs through the static sendGameMessage to a single static receiver.
 * initialize must run first, since it stores the activity and server name that subclasses read
 * from the protected fields.
 */
package com.lanrinex.sgzclient.sp.core;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A channel's service provider: the game calls these methods, and hears back through sendGameMessage.
 */
public abstract class ServiceProvider
{
    /** The game's side: it registers one receiver, which gets every message the provider sends. */
    public interface GameMessageReceiver
    {
        void onGameMessage(int msgId, String body);
    }

    /**
     * Static and shared by every provider; while it is null, messages are only logged.
     */
    public static GameMessageReceiver gameMessageReceiver;

    protected Activity mActivity;
    /**
     * Empty until initialize, and after it when the key is missing or the JSON is bad:
     * {"serverName":"S1"} gives "S1", while {} and "not json" both give "".
     */
    protected String m_ServerName="";

    public void initialize(String initJsonPara, Activity act)
    {
        mActivity=act;
        try {
            m_ServerName=new JSONObject(initJsonPara).optString("serverName");
        } catch (JSONException e) {
            // Reset so that a failed second initialize does not keep the name from an earlier
            // call.
            m_ServerName="";
            Log.e("ServiceProvider", "bad init json: "+initJsonPara, e);
        }
    }

    public abstract void uninitialize();
    public abstract void login();
    public abstract void logout();
    public abstract void recharge(int price_usd_cent, int diamond, int serverid, String roleInfo, String productId,
                                  String productName, String productInfo, String extraInfo);
    public abstract void userCreateChar(int charID, String szCharName, String szCustomInfo, int charLev);
    public abstract void userEnterGame(int charID, String szCharName, String szCustomInfo, int charLev);
    public abstract void charLevelUp(String szCharName, String szCustomInfo, int newCharLev);
    public abstract void charVipLevelChange(int vip_lev, int oldVip, int newVip);
    public abstract void showUserCenter();
    public abstract void showGameBBS();

    /** A new order id on each call. */
    public String genUUID()
    {
        // Gives 32 hex digits, the UUID without its four dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void sendGameMessage(ServiceProvider sp, int msgId, String body)
    {
        Log.d("ServiceProvider", "game message "+msgId+": "+body);
        if(gameMessageReceiver!=null)
            gameMessageReceiver.onGameMessage(msgId, body);
    }
}
