/*
 * An Android Application subclass that fills the static Jao88Config and ChannelConfig fields with
 * this build's game and channel values. It then starts three SDK components in a fixed order. It
 * also forwards base-context attachment and configuration changes to the reflectively loaded Jao88
 * instance and to U8SDK. The fields are written before initApplication runs because the base
 * initApplication reads ChannelConfig.appChannel.
 */
package com.velraria.fusion;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.velraria.mid_common.Jao88;
import com.velraria.mid_common.config.ChannelConfig;
import com.velraria.mid_common.config.Jao88Config;
import com.velraria.mid_common.ui.CommonApplication;
import com.u8.sdk.U8SDK;
import com.ys.soul.Soul;

public class MyApp extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
	Jao88Config.gameId = "1000005";
	Jao88Config.gameFlag = "wcqy";
        //是否发行
        Jao88Config.isInit = false;
        Jao88Config.isFaInit = false;
        // When true, the base createRoleInfo, loadGameInfo and upgradeRoleInfo send role logs
        // through Jao88Util. When false, they skip the send.
        Jao88Config.isWCQYInit = true;
        Jao88Config.project_gid = "1";
        Jao88Config.payPackageName = "com.srxs.wcqy.mi";
        Jao88Config.sdk_domain = BuildConfig.sdk_domain;
        Jao88Config.log_domain = BuildConfig.log_domain;

        // Jao88SDKInterface.initApplication compares this value with one specific channel name to
        // decide on OAID initialisation. This value does not match it, so the base implementation
        // skips that step.
        ChannelConfig.appChannel = "xiaomi";
        ChannelConfig.game_channel = "mha_xiaomi";
        ChannelConfig.cAppId = "YOUR_CHANNEL_APP_ID";
        ChannelConfig.cAppKey = "YOUR_CHANNEL_APP_KEY";
        ChannelConfig.cAppSecret = "";
        ChannelConfig.cAppPublKey = "";

        ChannelConfig.Jao88ChannelId = "1004";


        ChannelConfig.productUnit = "元";//元宝，荔枝,钻
        ChannelConfig.huawei_fenbao = false;

        ChannelConfig.isHWNewGame = true;

        ChannelConfig.screenOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//屏幕方向

        Soul.litBonfire(this,false);
        // getInstance returns null when the implementation class cannot be loaded, so this call
        // needs that class to be present in the build.
        Jao88.getInstance().initApplication(this);
        U8SDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, so this line is the first getInstance
        // call and triggers the reflective load.
        Jao88.getInstance().attachBaseContext(this, base);
        U8SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Jao88.getInstance().onConfigurationChanged(this, newConfig);
        U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
