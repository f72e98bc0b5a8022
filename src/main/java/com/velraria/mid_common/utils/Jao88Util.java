/*
 * Central client of the Jao88 server. A shared map of common parameters is filled from config and
 * device data and merged into every post. Each post runs its HTTP call on a new thread, then
 * returns the outcome to a MidCallback on the UI thread. Around this sit a role-log report, the
 * user-agreement dialog, a one-second tap guard and an H5 page loader that builds its query from
 * intent extras. Jao88Config and ChannelConfig must be set before initCommonParams, since it
 * copies their values rather than reading them later.
 */
package com.velraria.mid_common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velraria.mid_common.Jao88;
import com.velraria.mid_common.Jao88SDKInterface;
import com.velraria.mid_common.callback.MidCallback;
import com.velraria.mid_common.config.ChannelConfig;
import com.velraria.mid_common.config.Jao88Config;
import com.u8.sdk.SDKTools;
import com.u8.sdk.utils.U8HttpUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Jao88Util {
    private static final long FAST_CLICK_DELAY = 1000;
    /**
     * Starting one window in the past means a first tap at elapsedRealtime 0 gives 0 - (-1000) =
     * 1000, which is not below the delay, so it isn't treated as fast.
     */
    private static long lastClickTime = -FAST_CLICK_DELAY;

    /**
     * Sent with every request to the Jao88 server.
     */
    static final Map<String, String> commonParams = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap throws on null values, so every value read here must be non-null.
     */
    public static void initCommonParams(Application application) {
        commonParams.put("gid", Jao88Config.gameId);
        commonParams.put("game_flag", Jao88Config.gameFlag);
        commonParams.put("channel_id", ChannelConfig.Jao88ChannelId);
        commonParams.put("package", application.getPackageName());
        commonParams.put("version", SDKTools.getVersionName(application));
        commonParams.put("os", "android");
        commonParams.put("os_version", Build.VERSION.RELEASE);
        commonParams.put("model", Build.MODEL);
    }

    /**
     * Device identifiers, collected once the game activity runs, after the player agreed.
     */
    public static void initSensitiveParams(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, which the map would reject, so it becomes "".
        commonParams.put("android_id", androidId == null ? "" : androidId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels in the current orientation, e.g. "1080x2340".
        commonParams.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
    }

    public static void showCommonUserAgreement(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》与《隐私政策》后进入游戏。")
                .setCancelable(false)
                .setNeutralButton("查看协议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Jao88SDKInterface.showUserAgreementPrivac(activity, "1");
                        // Clicking any button closes the dialog, so it is shown again after the
                        // agreement call; only Agree or Refuse ends the loop.
                        showCommonUserAgreement(activity);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusal reaches the callback held by Jao88 as code -1.
                        Jao88.getInstance().commonUserAgreementCallback.onFail(-1, "拒绝用户协议");
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Jao88.getInstance().commonUserAgreementCallback.onSuccess(null);
                    }
                })
                .show();
    }

    /**
     * Reports a role to the Jao88 log server. type: "0" enter game, "1" create, "2" upgrade.
     */
    public static void jao88sdKCreateRoleandPlayLog(Activity activity, String uid, String serverId,
            String roleId, String roleName, String level, String type, String token,
            String serverName) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("sid", serverId);
            params.put("roleId", roleId);
            params.put("roleName", roleName);
            params.put("level", level);
            params.put("type", type);
            params.put("token", token);
            params.put("serverName", serverName);
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }
        // Goes to log_domain, not sdk_domain; the outcome is only logged.
        post(activity, Jao88Config.log_domain + "/role/log", params, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                LogUtil.e("role log sent");
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.e("role log failed code: " + code + "||msg: " + msg);
            }
        });
    }

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        // Only an accepted tap moves the mark. Taps at 5000, 5500 and 6100 ms give false, true,
        // false, because 6100 - 5000 = 1100 clears the window.
        lastClickTime = now;
        return false;
    }

    /**
     * Posts params and the common parameters to the Jao88 server off the UI thread. On the UI
     * thread, code 0 gives onSuccess with the answer's data fields as strings; any other code, or
     * no answer, gives onFail.
     */
    public static void post(final Activity activity, final String url, final JSONObject params,
            final MidCallback callback) {
        try {
            // Common values are put after the caller's, so a caller key such as gid is
            // overwritten, and the caller's JSONObject itself is changed.
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These defaults stand when the request or parsing throws, so the caller sees code
                // -1 and a network-error message.
                int code = -1;
                String msg = "网络错误";
                final Bundle bundle = new Bundle();
                try {
                    JSONObject result = new JSONObject(U8HttpUtils.post(url, params));
                    // A reply without a code readable as an int throws here, leaving code at -1.
                    code = result.getInt("code");
                    msg = result.optString("msg");
                    JSONObject data = result.optJSONObject("data");
                    // data is optional; without it onSuccess still gets an empty bundle.
                    Iterator<String> keys = data == null ? null : data.keys();
                    while (keys != null && keys.hasNext()) {
                        String key = keys.next();
                        // Every data value is stored as a string, so numbers must be parsed back
                        // by the reader.
                        bundle.putString(key, data.getString(key));
                    }
                } catch (Exception e) {
                    LogUtil.e(url + " " + e.getLocalizedMessage());
                }
                final int finalCode = code;
                final String finalMsg = msg;
                // Callbacks always run on the UI thread, so they may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCode == 0) {
                            callback.onSuccess(bundle);
                        } else {
                            callback.onFail(finalCode, finalMsg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the Jao88 server's H5 page at path, with the named intent extras as its query.
     */
    public static void showPage(Activity activity, String path, String... extraNames) {
        // Example: path "/h5/service" with extra jaoUid "7" and the others absent gives sdk_domain
        // + "/h5/service?jaoUid=7&sid=&roleName=&roleId="; appendQueryParameter encodes each
        // value.
        Uri.Builder uri = Uri.parse(Jao88Config.sdk_domain + path).buildUpon();
        for (String name : extraNames) {
            String value = activity.getIntent().getStringExtra(name);
            uri.appendQueryParameter(name, value == null ? "" : value);
        }
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        activity.setContentView(webView);
        webView.loadUrl(uri.build().toString());
    }
}
