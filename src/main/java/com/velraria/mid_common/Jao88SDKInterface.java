/*
 * Base SDK layer whose login, payment and most lifecycle hooks are empty, so a channel subclass
 * overrides the ones it needs. Only a few defaults do real work. initApplication and init set up
 * shared parameters and register activities with ActivityManager. The three role methods forward
 * role events to Jao88Util with type codes "1", "0" and "2". exitApp routes through AppUtil.exit,
 * and other methods launch the agreement, account-cancellation and service screens with user and
 * role data as extras. The role extras on the cancellation screen come from the last loadGameInfo
 * call, so that call must come first for them to be non-empty.
 */
package com.velraria.mid_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.velraria.mid_common.bean.Jao88NewSettings;
import com.velraria.mid_common.bean.Jao88UserInfo;
import com.velraria.mid_common.callback.H5Listener;
import com.velraria.mid_common.callback.MidCallback;
import com.velraria.mid_common.callback.UserListener;
import com.velraria.mid_common.config.ChannelConfig;
import com.velraria.mid_common.config.Jao88Config;
import com.velraria.mid_common.config.PayInfo;
import com.velraria.mid_common.config.RoleInfo;
import com.velraria.mid_common.ui.Jao88CancelAccountActivity;
import com.velraria.mid_common.ui.Jao88NewCancelAccountActivity;
import com.velraria.mid_common.ui.Jao88ServiceNewActivity;
import com.velraria.mid_common.ui.Jao88UserNewAgreementPrivacyActivity;
import com.velraria.mid_common.utils.ActivityManager;
import com.velraria.mid_common.utils.AppUtil;
import com.velraria.mid_common.utils.Jao88Util;
import com.velraria.mid_common.utils.LogUtil;
import com.velraria.mid_common.utils.OaidUtil230;

public class Jao88SDKInterface {
    /**
     * Holds the callback passed to onSplashShowUserAgreementNew; nothing in this class invokes it.
     */
    public MidCallback commonUserAgreementCallback;
    public Jao88NewSettings settings;

    /**
     * Last role passed to loadGameInfo; SDKShowCancelAccount reads it and substitutes empty
     * strings while it is null.
     */
    protected RoleInfo jaoroleInfo;
    /**
     * Never assigned in this class; every reader falls back to "" for id and token while it is
     * null, so real values are sent only once a subclass sets it.
     */
    protected Jao88UserInfo userInfo;
    /**
     * Set by init.
     */
    protected Activity mGameActivity;

    //提供是否需要请求IMEI权限的接口，如CP已经有请求IMEI权限的方法，可以传false
    protected boolean isRequestImeiPermission = true;
    //提供是否需要请求写权限的接口，如CP已经有请求写权限的方法，可以传false
    protected boolean isRequestWriteStoragePermission = true;

    /**
     * 自定义是否由sdk统一请求IMEI权限和write权限，默认都由sdk请求
     */
    public void setRequestImeiPermission(boolean isRequestImeiPermission,
            boolean isRequestWriteStoragePermission) {
        // Both flags are only stored here; no method in this class reads them.
        this.isRequestImeiPermission = isRequestImeiPermission;
        this.isRequestWriteStoragePermission = isRequestWriteStoragePermission;
    }

    //用户相关回调接口
    protected UserListener mUserListener = new UserListener() {
        @Override
        public void loginFail(int errorCode, String msg) {

        }

        @Override
        public void loginSuccess(Jao88UserInfo userInfo) {

        }

        @Override
        public void logout() {

        }

        @Override
        public void resume() {

        }
    };


    //h5页面返回之后的回调
    protected H5Listener mH5Listener = new H5Listener() {
        @Override
        public void indexWeb() {

        }

        @Override
        public void refresh() {

        }
    };

    public void attachBaseContext(Application application, Context context) {

    }

    public void onConfigurationChanged(Application application, Configuration configuration) {

    }

    public void onTerminate(Application application) {

    }

    public void attachBaseContext(Activity activity, Context base) {

    }


    public void setUserListener(UserListener userListener) {
        mUserListener = userListener;
    }

    public void setH5Listener(H5Listener h5Listener) {
        this.mH5Listener = h5Listener;
    }

    public void channlAchiEvement(Activity activity, String achievementID, String achievementName) {

    }

    public void initApplication(Application application) {

        // Common parameters are set first, before any channel-specific step.
        Jao88Util.initCommonParams(application);

        // TextUtils.equals returns false for null, so a null, empty or different channel skips
        // OAID initialisation.
        if (!TextUtils.isEmpty(ChannelConfig.appChannel) && TextUtils.equals("rongyao",
                ChannelConfig.appChannel)) {
            OaidUtil230.oaidInit();
        }
    }


    public void initApplicationTheme(Application application, String colroluse) {

    }

    public void onSplashShowUserAgreementNew(Activity activity, MidCallback commonUserAgreement) {
        LogUtil.e("onSplashShowUserAgreementNew");
        // The callback is stored before the agreement is shown, so it is in place by the time the
        // agreement screen is up.
        commonUserAgreementCallback = commonUserAgreement;
        Jao88Util.showCommonUserAgreement(activity);
    }

    public void checkUpdate(Activity activity, MidCallback commonUserAgreement) {
        // The default never finds an update: it always reports failure with code -1.
        commonUserAgreement.onFail(-1, "无需更新");
    }

    public void onSplashCreate(Activity activity, Bundle savedInstanceState) {
        // Registers the splash activity the same way init registers the game activity.
        ActivityManager.getInstance().addActivity(activity);
    }

    public void onSplashInit(Activity activity, MidCallback commonInit) {
        // Succeeds at once with a null Bundle, so the callback must accept null.
        commonInit.onSuccess(null);
    }


    /**
     * The callback is never invoked by this default, so a caller waiting on it needs a subclass
     * that calls it.
     */
    public void init(Activity activity, MidCallback callback) {
        // Keeps the game activity's screen from dimming while it is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtil.e("init");
        ActivityManager.getInstance().addActivity(activity);
        this.mGameActivity = activity;
        // Sensitive parameters are read from the activity here, whereas initApplication sets only
        // the common ones.
        Jao88Util.initSensitiveParams(activity);
    }


    public void login(Activity activity) {

    }

    public void mediumrecharge(Activity activity, PayInfo payInfo) {

    }

    /**
     * The default never calls commonRecharge, so no result reaches the caller.
     */
    public void recharge(Activity activity, PayInfo payInfo, MidCallback commonRecharge) {
    }

    public void logout(Activity activity) {

    }

    public void exitApp(Activity activity) {
        // Activities tracked by ActivityManager are closed only when AppUtil.exit reports success.
        // onFail does nothing, so the app keeps running.
        AppUtil.exit(activity, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                ActivityManager.getInstance().exitApp();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        //玩家创建/上传角色信息
        LogUtil.e("createRoleInfo");
        if (Jao88Config.isWCQYInit) {
            // Type "1" marks role creation. roleInfo must be non-null because its fields are read
            // directly, while a missing userInfo sends "" for id and token.
            Jao88Util.jao88sdKCreateRoleandPlayLog(activity, (userInfo != null ? userInfo.id : ""),
                    roleInfo.serverId,
                    roleInfo.roleId, roleInfo.roleName, roleInfo.level, "1",
                    (userInfo != null ?
                            userInfo.token : ""), roleInfo.serverName
            );
        }

    }

    /**
     * 上传进入游戏的角色信息
     */
    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        LogUtil.e("loadGameInfo");
        // Stored before the isWCQYInit check, so the cancellation screen gets role data even when
        // logging is off.
        this.jaoroleInfo = roleInfo;
        if (Jao88Config.isWCQYInit) {
            // Type "0" marks entering the game with this role.
            Jao88Util.jao88sdKCreateRoleandPlayLog(activity, (userInfo != null ? userInfo.id : ""),
                    roleInfo.serverId,
                    roleInfo.roleId, roleInfo.roleName, roleInfo.level, "0",
                    (userInfo != null ?
                            userInfo.token : ""), roleInfo.serverName
            );
        }
    }

    /**
     * 上传角色升级信息
     */
    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        LogUtil.e("upgradeRoleInfo");
        if (Jao88Config.isWCQYInit) {
            // Type "2" marks a level-up.
            Jao88Util.jao88sdKCreateRoleandPlayLog(activity, (userInfo != null ? userInfo.id : ""),
                    roleInfo.serverId,
                    roleInfo.roleId, roleInfo.roleName, roleInfo.level, "2",
                    (userInfo != null ?
                            userInfo.token : ""), roleInfo.serverName
            );
        }

    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Neither keyCode nor event is inspected, so any key that reaches here starts the exit
        // flow. Returning false leaves the event unconsumed.
        exitApp(activity);
        return false;
    }

    public void onBackPressed(Activity activity) {

    }

    /**
     * The activity lifecycle hooks from here down are empty by default.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    public void onRestart(Activity activity) {

    }

    public void onResume(Activity activity) {
    }


    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }


    public void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions,
            int[] grantResults) {
    }

    public void onDestroy(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onStart(Activity activity) {

    }

    public void onSplashGoToGameSplash(Activity activity) {

    }

    public void onSplashDestroy(Activity activity) {

    }

    //显示用户协议
    public void showUserAgrement(Activity activity) {
        // Always opens the agreement screen with code "1"; showUserAgreementPrivac lets the caller
        // choose the code.
        activity.startActivity(new Intent(activity, Jao88UserNewAgreementPrivacyActivity.class)
                .putExtra("code", "1"));
    }

    public void SDKShowCancelAccount(Activity activity) {
        // The flag selects the screen that gets no extras; the return keeps the second screen from
        // also opening.
        if (Jao88Config.isShowCancelAccount) {
            activity.startActivity(new Intent(activity, Jao88CancelAccountActivity.class));
            return;
        }
        Intent intent = new Intent(activity, Jao88NewCancelAccountActivity.class);
        // Missing user or role data becomes "", so the extras are never null.
        intent.putExtra("jaoUid", userInfo != null ? userInfo.id : "");
        intent.putExtra("jaoToken", userInfo != null ? userInfo.token : "");
        intent.putExtra("roleName", jaoroleInfo != null ? jaoroleInfo.roleName : "");
        intent.putExtra("sid", jaoroleInfo != null ? jaoroleInfo.serverId : "");
        intent.putExtra("roleId", jaoroleInfo != null ? jaoroleInfo.roleId : "");
        activity.startActivity(intent);
    }

    /**
     * Static, so it can be called without an SDK instance.
     */
    public static void showUserAgreementPrivac(Activity activity, String code) {

        Log.e("JaoSDK", "UserAgreementPrivacyActivity");
        activity.startActivity(
                new Intent(activity, Jao88UserNewAgreementPrivacyActivity.class).putExtra(
                        "code", code));
    }

    public void showHelpService(String serviceContactsName, String serverId, String roleName,
            String roleId, Activity activity) {
        // Only the uid comes from stored state. Server, role name and role id are passed through
        // as given, unlike SDKShowCancelAccount, which reads them from jaoroleInfo.
        Intent intent = new Intent(activity, Jao88ServiceNewActivity.class);
        intent.putExtra("jaoUid", userInfo != null ? userInfo.id : "");
        intent.putExtra("roleName", roleName);
        intent.putExtra("sid", serverId);
        intent.putExtra("roleId", roleId);
        activity.startActivity(intent);

    }
}
