/*
 * Logs under the tag U8SDK at debug, info or error level; a null message prints as "null".
 */
package com.u8.sdk.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "U8SDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Joins the frames one per line, each followed by a newline, and logs them as one error entry.
     */
    public static void e(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            sb.append(element).append('\n');
        }
        e(sb.toString());
    }
}
