/*
 * Dialog and package-name helpers for the game's activities.
 */
package com.velraria.mid_common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velraria.mid_common.callback.MidCallback;

public class AppUtil {

    /**
     * Asks the player whether to leave the game: confirming calls onSuccess, declining onFail.
     */
    public static void exit(Activity activity, final MidCallback callback) {
        // Not cancelable, so Back or a touch outside can't dismiss it; the player must pick a
        // button, and each button calls the callback once.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bundle is null here, so an implementer must not read from it.
                        callback.onSuccess(null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining reports code -1 with a cancel message.
                        callback.onFail(-1, "取消退出");
                    }
                })
                .show();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
