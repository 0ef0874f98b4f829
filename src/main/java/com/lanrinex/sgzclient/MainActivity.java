/*
 * Hosts the game as one activity and lets the channel's service provider hook into its lifecycle.
 * On create it stores itself in the static singleton, reads the sbid meta-data from its own
 * manifest entry, and takes the provider from SPConfig without initializing it; the game
 * initializes it later with this activity. The provider side registers Runnables, and onPause,
 * onResume and onBackPressed each run their own list in registration order.
 */
package com.lanrinex.sgzclient;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.lanrinex.sgzclient.sp.core.SPConfig;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: makes the channel's service provider and runs its pause, resume and back handlers.
 */
public class MainActivity extends Activity {
    /**
     * Reassigned on every onCreate and never cleared, so it points at the latest created instance.
     */
    public static MainActivity singleton;
    /**
     * Stays empty if the package lookup fails; otherwise String.valueOf turns whatever the
     * meta-data holds into text, and an absent key gives "null".
     */
    public String mSbid="";
    public ServiceProvider mServiceProvider;

    /**
     * No handler is ever removed, and one registered twice runs twice.
     */
    private final List<Runnable> mPauseHandlers=new ArrayList<Runnable>();
    private final List<Runnable> mResumeHandlers=new ArrayList<Runnable>();
    private final List<Runnable> mBackHandlers=new ArrayList<Runnable>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        singleton=this;
        try {
            Object sbid=getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("sbid");
            mSbid=String.valueOf(sbid);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MainActivity", "no sbid", e);
        }
        mServiceProvider=SPConfig.getServiceProviderInstance();
    }

    public void registerPauseHandler(Runnable r) { mPauseHandlers.add(r); }
    public void registerResumeHandler(Runnable r) { mResumeHandlers.add(r); }
    public void registerOnBackPressedHandler(Runnable r) { mBackHandlers.add(r); }

    /**
     * Iterates the live list, so a handler must not register into the same list while it runs, or
     * the iterator throws ConcurrentModificationException.
     */
    private static void runAll(List<Runnable> handlers)
    {
        for(Runnable r : handlers) r.run();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        runAll(mPauseHandlers);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        runAll(mResumeHandlers);
    }

    // The activity does not finish here: the provider finishes it on the SDK's exit answer.
    @Override
    public void onBackPressed()
    {
        runAll(mBackHandlers);
    }
}
