/*
 * Two Robolectric tests run the real startup chain through App.launch. One checks what MyApp and
 * MainActivity leave in the SDK singletons and configs. The other checks which common parameters
 * the server receives before and after the channel changes.
 */
package com.velraria.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.u8.sdk.U8SDK;
import com.velraria.mid_common.Jao88;
import com.velraria.mid_common.config.ChannelConfig;
import com.velraria.mid_common.config.Jao88Config;
import com.velraria.mid_common.utils.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** Jobs 1-3; also the README's start, which prints what it reached. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndOpensTheGame() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Must run before App.launch, which overwrites sdk_domain with the test server's URL.
        assertEquals(BuildConfig.sdk_domain, Jao88Config.sdk_domain);
        assertEquals("xiaomi", ChannelConfig.appChannel);
        System.out.println("MyApp created");

        MainActivity game = App.launch();
        // The splash is expected to finish once it starts MainActivity.
        assertTrue(App.splash.isFinishing());
        assertTrue(game.getIntent().hasExtra("GameStart"));
        System.out.println("GameSplashActivity finished, started MainActivity with GameStart="
                + game.getIntent().getLongExtra("GameStart", 0));

        // Checks only the keep-screen-on bit, so other window flags don't matter.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").toString().contains("onUserAgreed"));
        assertEquals(game, U8SDK.getInstance().getContext());
        // These come from the manifest meta-data, read through SDKParams, with numeric values
        // coming back as text.
        assertEquals("1007", U8SDK.getInstance().getSDKParams().getAppId());
        assertEquals("mha_xiaomi", U8SDK.getInstance().getSDKParams().getChannelSub());
        System.out.println("MainActivity created: keep-screen-on, MiCommplatform agreed, U8SDK context "
                + U8SDK.getInstance().getContext() + ", U8 app " + U8SDK.getInstance().getSDKParams().getAppId()
                + " channel " + U8SDK.getInstance().getSDKParams().getChannelSub()
                + " at " + U8SDK.getInstance().getSDKParams().getSdkDomain() + ", Jao88 at " + Jao88Config.sdk_domain);

        // The game is expected to have been added to ActivityManager at startup, so exitApp
        // finishes it.
        ActivityManager.getInstance().exitApp();
        assertTrue(game.isFinishing());
        System.out.println("MainActivity tracked by ActivityManager: exitApp finished it");
    }

    @Test
    public void oaidJoinsServerRequestsOnRongyaoOnly() throws Exception {
        MainActivity game = App.launch();
        // The third argument, roleId, is a marker that App.request uses to find this call's role
        // log among the server's requests.
        game.SDKLoginGame("u", "s1", "no-oaid", "role", "zone", "1", "", "", "", "0", "");
        Map<String, String> request = App.request("roleId", "no-oaid");
        // No oaid yet: the launch channel doesn't add it.
        assertFalse(request.containsKey("oaid"));
        assertEquals("com.velraria.fusion", request.get("package"));
        // screen comes from Jao88Util.initSensitiveParams, so the game activity has already run
        // it.
        assertTrue(request.containsKey("screen"));
        ChannelConfig.appChannel = "rongyao";
        // Rerunning application setup under the new channel is expected to add oaid to the common
        // parameters.
        Jao88.getInstance().initApplication(RuntimeEnvironment.getApplication());
        game.SDKLoginGame("u", "s1", "oaid", "role", "zone", "1", "", "", "", "0", "");
        assertTrue(App.request("roleId", "oaid").containsKey("oaid"));
    }
}
