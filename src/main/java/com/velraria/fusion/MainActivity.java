/*
 * Engine activity that routes the game's SDK requests (login, logout, pay, role reports,
 * agreement, help, account cancel) to the Jao88 singleton and forwards every lifecycle event to
 * it. onCreate registers mUserListener before Jao88 init, so login results always have a receiver.
 * The listener then passes them on to U8SDK and U8User. Login and pay requests are dropped on fast
 * repeat taps, and they are blocked with a toast when Jao88Config.is_login or is_pay equals "0".
 * SDKPay turns the amount into whole units and packs its arguments into a PayInfo.
 */
package com.velraria.fusion;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evrivel.ue4.GameActivity;
import com.velraria.mid_common.Jao88;
import com.velraria.mid_common.bean.Jao88UserInfo;
import com.velraria.mid_common.callback.MidCallback;
import com.velraria.mid_common.callback.UserListener;
import com.velraria.mid_common.config.Jao88Config;
import com.velraria.mid_common.config.PayInfo;
import com.velraria.mid_common.config.RoleInfo;
import com.velraria.mid_common.utils.Jao88Util;
import com.velraria.mid_common.utils.LogUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8User;
import com.ys.soul.Soul;

import org.json.JSONObject;

public class MainActivity extends GameActivity {
    /**
     * Kept so that super.onCreate and Jao88.onCreate receive the same bundle.
     */
    private Bundle mSavedInstanceState;
    String token;
    /**
     * Built along with the activity, so it is non-null by the time onCreate registers it.
     */
    private UserListener mUserListener = new UserListener() {
        @Override
        public void loginSuccess(final Jao88UserInfo userInfo) {
            // Builds {"userId","token","time","gid"}; a failing put is only logged, and the
            // partial JSON is still passed to U8SDK.
            JSONObject loginResult = new JSONObject();
            try {
                loginResult.put("userId", userInfo.id);
                loginResult.put("token", userInfo.token);
                loginResult.put("time", userInfo.loginTime);
                loginResult.put("gid", Jao88Config.gameId);
            } catch (Exception e) {
                LogUtil.e(e.getLocalizedMessage());
            }
            // Stores the token from the latest successful login.
            token = userInfo.token;
            LogUtil.e("loginSuccess userId = " + userInfo.id);
            U8SDK.getInstance().onLoginResult(loginResult);
            // Gives U8User the same id that was sent as userId in the JSON above.
            U8User.getInstance().getUser().setId(userInfo.id);
        }

        @Override
        public void loginFail(int errCode, String msg) {
            LogUtil.e("loginFail errCode: " + errCode + "||msg: " + msg);
            // The user sees the same toast for every failure code; the code and message only reach
            // the log.
            Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void logout() {
            LogUtil.e("logout = ");
            U8SDK.getInstance().onLogout();
        }

        @Override
        public void resume() {
            // Calls this activity's own onResume, which also forwards to Jao88.onResume.
            onResume();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.e("SDKOnCreate");
        mSavedInstanceState = savedInstanceState;
        // The engine activity is created before any SDK setup runs.
        super.onCreate(mSavedInstanceState);
        // Must come before init and login, because the login flow reports through this listener.
        Jao88.getInstance().setUserListener(mUserListener);

        Soul.getUserAgent(getApplication());
        // Both init callbacks are empty, so onCreate goes on the same way whether init succeeds or
        // fails.
        Jao88.getInstance().init(this, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

        Jao88.getInstance().onCreate(this, mSavedInstanceState);
        LogUtil.e("SDKOnCreate");
        //U8SDK
        U8SDK.getInstance().init(this);
        U8SDK.getInstance().onCreate();
    }


    @Override
    public void onResume() {
        super.onResume();
        Jao88.getInstance().onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Jao88.getInstance().onStart(this);


    }

    @Override
    public void onPause() {
        // Here and in onDestroy the SDK is notified before super, while the activity is still
        // fully active.
        Jao88.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Jao88.getInstance().onRestart(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Jao88.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        Jao88.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        Jao88.getInstance().onDestroy(this);
        LogUtil.e("SDKOnDestroy");
        super.onDestroy();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Jao88.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Jao88.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Jao88.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Jao88.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("onBackPressed");
        // super.onBackPressed is never called, so what the back button does is left wholly to
        // Jao88.
        Jao88.getInstance().onBackPressed(this);
    }

    @Override
    public void SDKLogin() {
        LogUtil.e("SDKLogin");
        // Repeat taps return here without login or any toast.
        if (Jao88Util.isFastClick()) {
            return;
        }
        // Any is_login value other than "0" lets login go ahead.
        if (Jao88Config.is_login.equals("0")) {
            Toast.makeText(this, "该游戏已限制登陆了，谢谢！", Toast.LENGTH_LONG).show();
        } else {
            Jao88.getInstance().login(this);
        }
    }

    @Override
    public void SDKLogout() {
        LogUtil.e("SDKLogout");
        Jao88.getInstance().logout(this);
    }

    @Override
    public void SDKPay(int amount, String gameUid, String roleName, String itemID, String itemName, String roleId,
                        String zoneId, String out_trade_no, String notify_url, String exInfo, String payType,
                        String zoneName, String roleLevel,
                        String logintoken,String product_num , int coins , int origin_money) {
        LogUtil.e("SDKPay");
        // Integer division drops the remainder: amount 600 gives 6, and amount 650 also gives 6.
        int rmb = amount / 100;

        LogUtil.e("SDKPay rmb: " + rmb);
        LogUtil.e("SDKPay SDKUid: " + gameUid);
        LogUtil.e("SDKPay roleId: " + roleId);
        LogUtil.e("SDKPay roleName: " + roleName);
        LogUtil.e("SDKPay itemId: " + itemID);
        LogUtil.e("SDKPay serverId: " + zoneId);
        LogUtil.e("SDKPay orderId: " + out_trade_no);
        LogUtil.e("SDKPay callbackUrl: " + notify_url);
        LogUtil.e("SDKPay extra1: " + exInfo);
        LogUtil.e("SDKPay extra2: " + payType);
        // Only whether a token is present is logged, never the token value.
        LogUtil.e("SDKPay loginToken present: " + !TextUtils.isEmpty(logintoken));
        LogUtil.e("SDKPay product_num: " + product_num);
        LogUtil.e("SDKPay coins: " + coins);
        LogUtil.e("SDKPay origin_money: " + origin_money);
        // This check comes after the logging, so even dropped repeat taps write the log lines.
        if (Jao88Util.isFastClick()) {
            return;
        }
        if (Jao88Config.is_pay.equals("0")) {
            Toast.makeText(this, "该游戏已限制支付，谢谢！", Toast.LENGTH_LONG).show();
        } else {

            PayInfo payInfo = new PayInfo();
            // A whole-number string such as "6", which the channel layer later parses with
            // Integer.valueOf.
            payInfo.money = "" + rmb;
            payInfo.productId = itemID;
            payInfo.logintoken = logintoken;
            payInfo.product_num = product_num;
            payInfo.coins = coins;
            payInfo.origin_money = origin_money;
            payInfo.productName = itemName;
            payInfo.gameUid = gameUid;
            payInfo.orderId = out_trade_no;
            payInfo.serverId = zoneId;
            payInfo.serverName = zoneName;
            payInfo.roleId = roleId;
            payInfo.roleName = roleName;
            payInfo.roleLevel = roleLevel;
            payInfo.callbackUrl = notify_url;
            // An empty extra and the literal string "null" are both stored as "".
            if(TextUtils.isEmpty(exInfo) || exInfo.equals("null")){
                payInfo.extra1 = "";
            }else {
                payInfo.extra1 = exInfo;
            }
            payInfo.extra2 = payType;

            // The result callbacks are empty, so no Java code here acts on a payment's success or
            // failure.
            Jao88.getInstance().recharge(this, payInfo, new MidCallback() {
                @Override
                public void onSuccess(Bundle bundle) {

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void SDKLoginGame(String uid, String zoneId, String roleId, String roleName, String zoneName, String level ,  String friendyName , String z , String t , String createTime ,  String extra2) {
        LogUtil.e("SDKLoginGame");
        LogUtil.e("SDKLoginGame     uid=" + uid);
        LogUtil.e("SDKLoginGame     sid=" + zoneId);
        LogUtil.e("SDKLoginGame  roleId=" + roleId);
        // SDKLoginGame, SDKCreateRole and SDKPlayerInfo build the same RoleInfo and differ only in
        // which Jao88 method receives it.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = zoneId;
        roleInfo.serverName = zoneName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = level;
        roleInfo.createRoleTime = createTime;
        // Reports that a role entered the game.
        Jao88.getInstance().loadGameInfo(this, roleInfo);
    }

    @Override
    public void SDKCreateRole(String uid, String zoneId, String roleId, String roleName, String zoneName, String level ,  String friendyName , String z , String t , String createTime ,  String extra2) {
        LogUtil.e("SDKCreateRole");
        LogUtil.e("SDKCreateRole  uid=" + uid);
        LogUtil.e("SDKCreateRole  sid=" + zoneId);
        LogUtil.e("SDKCreateRole  roleId=" + roleId);
        LogUtil.e("SDKCreateRole  roleName=" + roleName);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = zoneId;
        roleInfo.serverName = zoneName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = level;
        roleInfo.createRoleTime = createTime;
        // Reports a newly created role.
        Jao88.getInstance().createRoleInfo(this, roleInfo);
    }

    @Override
    public void SDKPlayerInfo(String uid, String zoneId, String roleId, String roleName, String zoneName, String level , String friendyName , String sociaty , String t , String createTime ,  String extra1 ) {
        LogUtil.e("SDKPlayerInfo");
        LogUtil.e("SDKPlayerInfo   serverId=" + zoneId);
        LogUtil.e("SDKPlayerInfo   area=" + zoneName);
        LogUtil.e("SDKPlayerInfo   role=" + roleName);
        LogUtil.e("SDKPlayerInfo   rank=" + level);
        LogUtil.e("SDKPlayerInfo   sociaty=" + sociaty);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = zoneId;
        roleInfo.serverName = zoneName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = level;
        roleInfo.createRoleTime = createTime;
        // Reports changed role data, such as a new level.
        Jao88.getInstance().upgradeRoleInfo(this, roleInfo);
    }


    /**
     * 游戏调用此方法，可以自动显示联运提供的用户协议。
     */
    @Override
    public void showUserAgrement() {
        // Logged only after Jao88 has been asked to show the agreement.
        Jao88.getInstance().showUserAgrement(this);
        LogUtil.e("Jao88   SDKCallUserAgreement");
    }

    /**
     * 游戏调用此方法，可以拉起联运提供的客服页面
     * @param sdkUid 用户SDK ID
     * @param sid 服务器ID
     * @param roleName  角色名称
     * @param roleId  角色Id
     */
    public void helpService(String sdkUid, String sid, String roleName, String roleId) {
        LogUtil.e("Jao88   helpService SDKUid:" + sdkUid + "||sid:" + sid + "||roleName:" + roleName + "||roleId:" + roleId);
        // The arguments keep their order, with the activity passed last.
        Jao88.getInstance().showHelpService(sdkUid, sid, roleName, roleId, this);
    }

    /**
     * 对应Android系统keyDown监听
     * 返回键按下时直接调用SDK的onKeyDown方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is passed to Jao88, and its return value is returned as
        // is; every other key returns false without reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
            return   Jao88.getInstance().onKeyDown(this,keyCode, event);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super, so the engine sees the result first.
        Jao88.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 游戏调用此方法，可以显示联运提供的注销账号页面。
     */
    @Override
    public void SDKShowCancelAccount() {
        // Logged only after Jao88 has been asked to show the account-cancellation page.
        Jao88.getInstance().SDKShowCancelAccount(this);
        LogUtil.e("jaosdk   SDKShowCancelAccount");
    }
}
