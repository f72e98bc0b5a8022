/*
 * Adapts the generic Jao88SDKInterface calls to MiCommplatform. login shows a blocking progress
 * dialog and runs the platform login. It then checks uid and session through
 * ChannelLoginUtil.loginVerify and reports a Jao88UserInfo through the inherited mUserListener.
 * recharge first gets an order id from ChannelPayUtil, then starts the platform payment and maps
 * its result code onto the caller's MidCallback. A verified login sets channel_uid, and recharge
 * copies it into each PayInfo, so paying relies on an earlier login. Most lifecycle hooks are left
 * empty.
 */
package com.velraria;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velraria.mid_common.Jao88SDKInterface;
import com.velraria.mid_common.bean.Jao88UserInfo;
import com.velraria.mid_common.bean.LoginUserInfo;
import com.velraria.mid_common.callback.LoginVerifyCallback;
import com.velraria.mid_common.callback.MidCallback;
import com.velraria.mid_common.config.ChannelConfig;
import com.velraria.mid_common.config.Jao88Config;
import com.velraria.mid_common.config.PayInfo;
import com.velraria.mid_common.config.RoleInfo;
import com.velraria.mid_common.utils.AppUtil;
import com.velraria.mid_common.utils.ChannelLoginUtil;
import com.velraria.mid_common.utils.ChannelPayUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Jao88Function extends Jao88SDKInterface {
    /**
     * Platform uid from the last verified login; it stays null until one succeeds, and recharge
     * sends it as payInfo.sdkUid.
     */
    private String channel_uid;
    private MidCallback payCallback;
    private MidCallback loginCallback;
    /**
     * Id returned by the verification server (data.jauid), used as the id of the reported
     * Jao88UserInfo.
     */
    private String Jao88newUid;
    public static MiAppInfo appInfo;

    @Override
    public void initApplication(Application application) {
        super.initApplication(application);
    }

    @Override
    public void init(final Activity activity, final MidCallback callback) {
        super.init(activity, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, final int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        // Tells MiCommplatform that the user agreed each time the host activity is created, so
        // this must happen before login is called.
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    @Override
    public void login(final Activity activity) {
        // The dialog cannot be cancelled by the user; only finishLoginProcess dismisses it, and it
        // does so for every result code.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("小米游戏账号登录中, 请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, final MiAccountInfo miAccountInfo) {
                // Dismissed before the switch, so success and every failure branch all clear the
                // dialog.
                progressDialog.dismiss();
                switch (i) {
                    case 0://登录成功
                        String uid = miAccountInfo.getUid();
                        String session = miAccountInfo.getSessionId();
                        // Each parameter is prefixed with "&", giving for example
                        // "&uid=U&package=P&session=S"; the builder itself is handed to
                        // loginVerify.
                        StringBuilder builder = new StringBuilder();
                        builder.append("&uid=" + uid);
                        builder.append("&package=" + AppUtil.getPackageName(activity));
                        builder.append("&session=" + session);
                        ChannelLoginUtil.loginVerify(activity, ChannelConfig.appChannel, builder, new LoginVerifyCallback() {
                            @Override
                            public void onFail(int code, String msg) {
                                // The server's code and message are dropped, so a verification
                                // failure always reaches the listener as -3, while platform login
                                // failures below use -1.
                                mUserListener.loginFail(-3, "登录失败");
                            }

                            @Override
                            public void onSuccess(LoginUserInfo data) {
                                try {
                                    // Both uid fields are stored before userInfo is built, so
                                    // recharge can use channel_uid once login succeeds.
                                    Jao88newUid = data.jauid;
                                    channel_uid = uid;
                                    String token = data.token;
                                    String time = data.overtime;
                                    String userName = miAccountInfo.getNikename();
                                    // Any exception here is only printed, so loginSuccess is
                                    // skipped and the game gets neither a success nor a failure
                                    // callback.
                                    userInfo = new Jao88UserInfo(Jao88newUid, userName, "0", "", token, time);
                                    mUserListener.loginSuccess(userInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Result -12 and -18006 get their own messages; every other non-zero code
                    // falls to the generic failure, and all of them report -1.
                    case -12:

                        mUserListener.loginFail(-1, "小米登录取消");
                        break;
                    case -18006:
                        mUserListener.loginFail(-1, "小米登录操作正在进行中");
                        break;
                    default://登录失败
                        mUserListener.loginFail(-1, "小米登录失败");
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(final Activity activity, int keyCode, KeyEvent event) {
        // Each call starts the platform exit flow; MainActivity only calls this for a back key
        // press.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                // Only result 10001 finishes the activity; any other result leaves the game
                // running.
                if (i == 10001) {
                    activity.finish();
                }
            }
        });
        // Returns false right away, before the exit flow has a result, so the key press is not
        // reported as handled.
        return false;
    }

    @Override
    public void logout(Activity activity) {
        // Logout only notifies the listener and makes no MiCommplatform call.
        mUserListener.logout();
    }

    @Override
    public void recharge(final Activity activity, final PayInfo payInfo, final MidCallback callback) {
        // Writes into the caller's PayInfo; if no login has succeeded, sdkUid is null.
        payInfo.sdkUid = channel_uid;
        ChannelPayUtil.getInstance().startPay(activity, payInfo, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The order id issued by ChannelPayUtil becomes the platform's CP order id, which
                // ties the platform payment to that order.
                String out_trade_no = bundle.getString("orderId");
                final MiBuyInfo miBuyInfo = new MiBuyInfo();
                // Produces cpUserInfo such as {"plat_id":…,"gid":…,"sid":…}; a failing put is only
                // printed, and the JSON built so far is still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("plat_id", ChannelConfig.Jao88ChannelId);
                    jsonObject.put("gid", Jao88Config.gameId);
                    jsonObject.put("sid", payInfo.serverId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String money = payInfo.money;
                // A null money becomes 0 and "6" becomes 6; Integer.valueOf throws
                // NumberFormatException for text like "6.5", which nothing here catches.
                int rmb = Integer.valueOf(money == null ? "0" : money);
                miBuyInfo.setCpOrderId(out_trade_no);
                miBuyInfo.setCpUserInfo(jsonObject.toString());
                miBuyInfo.setAmount(rmb);
                MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int i) {
                        // Every result carries the raw platform code under "code", but only
                        // success gets a "msg" to go with it.
                        Bundle bundle = new Bundle();
                        bundle.putInt("code", i);
                        switch (i) {
                            // -18004 maps to -103 and success to onSuccess; -18006, -18003 and
                            // every other code map to -102.
                            case -18004:
                                callback.onFail(-103, "取消购买");
                                break;
                            case 0:
                                bundle.putString("msg", "购买成功");
                                callback.onSuccess(bundle);
                                break;
                            case -18006:
                                callback.onFail(-102, "购买正在进行中");
                                break;
                            case -18003:
                                callback.onFail(-102, "购买失败");
                                break;
                            default:
                                callback.onFail(-102, "购买失败");
                                break;
                        }
                    }
                });

            }

            @Override
            public void onFail(int i, String s) {
                // The failure details are dropped, the caller always gets -101, and no platform
                // payment is started.
                callback.onFail(-101, "获取支付参数失败");
            }
        });
    }

    @Override
    public void createRoleInfo(Activity activity, RoleInfo data) {
        // Role events are passed to the base class unchanged and are not sent to MiCommplatform.
        super.createRoleInfo(activity, data);

    }

    @Override
    public void loadGameInfo(Activity activity, RoleInfo data) {
        super.loadGameInfo(activity, data);

    }

    @Override
    public void upgradeRoleInfo(Activity activity, RoleInfo data) {
        super.upgradeRoleInfo(activity, data);

    }

    /**
     * This and the lifecycle hooks below are empty, so the events MainActivity forwards go no
     * further.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }


}
