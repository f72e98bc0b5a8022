/*
 * Logs errors under the tag JaoSDK; a null message prints as "null".
 */
package com.velraria.mid_common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "JaoSDK";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
