/*
 * Stand-in for the Xiaomi game platform (sign-in and billing), which is not rebuilt here.
 * Login answers 0 with a new account once onUserAgreed ran, else -102; every payment answers
 * -18003, unpaid; exit answers 10001. Answers come on the main thread and are logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean agreed;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = agreed ? 0 : -102;
        final MiAccountInfo account = agreed ? new MiAccountInfo(
                String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L)),
                UUID.randomUUID().toString(), "mi_player") : null;
        Log.i(TAG, "miLogin " + code);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, account);
            }
        });
    }

    /**
     * Unlike the real Xiaomi platform, which opens its payment screen and reports what the user
     * did, this stub uses the purchase only for the log line and always answers -18003.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(-18003);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        Log.i(TAG, "miAppExit");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(10001);
            }
        });
    }
}
