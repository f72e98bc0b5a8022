/*
 * Process-wide U8 entry point reached through getInstance. The application hooks only log, and
 * init must run before getContext and getSDKParams return anything but null. A login result is
 * sent for verification on a background thread, and logout clears the session user's id in U8User.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.Logger;
import com.u8.sdk.verify.U8Verify;

import org.json.JSONObject;

public class U8SDK {
    private static U8SDK instance;

    private Activity context;
    private SDKParams sdkParams;

    public static synchronized U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        Logger.d("onAppAttachBaseContext");
    }

    public void onAppCreate(Application application) {
        Logger.d("onAppCreate " + application.getPackageName());
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Logger.d("onAppConfigurationChanged orientation: " + newConfig.orientation);
    }

    /**
     * Keeps the game activity as the SDK's context and reads SDKParams from the manifest.
     */
    public void init(Activity activity) {
        // Replaced on each init call, so getContext returns the last activity passed in.
        this.context = activity;
        this.sdkParams = new SDKParams(activity.getApplication());
        Logger.d("init appid: " + sdkParams.getAppId() + " channel: " + sdkParams.getChannel());
    }

    public void onCreate() {
        Logger.d("onCreate " + context);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * Has the U8 server turn the channel login into a U8 token, off the UI thread.
     */
    public void onLoginResult(final JSONObject loginResult) {
        // Starts a new thread per call; the auth answer is only logged, so callers get no result
        // back from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.i("auth result: " + U8Verify.auth(loginResult.toString()));
            }
        }).start();
    }

    public void onLogout() {
        Logger.d("onLogout");
        // Only the id is cleared; the shared User object itself is kept for the life of the
        // process.
        U8User.getInstance().getUser().setId(null);
    }
}
