/*
 * Stand-in for the outside "soul" SDK: only the two calls the app makes.
 */
package com.ys.soul;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public class Soul {
    public static void litBonfire(Application application, boolean debug) {
        Log.i("Soul", "litBonfire " + application.getPackageName() + " debug=" + debug);
    }

    public static String getUserAgent(Application application) {
        return System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
    }
}
