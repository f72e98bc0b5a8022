package com.velraria.fusion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velraria.GameSplashActivity;
import com.velraria.mid_common.config.Jao88Config;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Starts the game as Android does: MyApp from the manifest, GameSplashActivity, then MainActivity
 * from the intent it starts. The system property sdk.server points the server addresses at a
 * running SDK server stand-in; without it one is started here.
 */
final class App {
    static SdkServer server;
    static GameSplashActivity splash;
    private static int launches;

    static String serverUrl() throws Exception {
        String url = System.getProperty("sdk.server");
        if (url != null) {
            return url;
        }
        if (server == null) {
            server = SdkServer.start(0, "YOUR_U8_APP_KEY");
        }
        return server.url();
    }

    static MainActivity launch() throws Exception {
        // Robolectric restarts the clock each test; move past the fast-tap window of earlier ones.
        ShadowSystemClock.advanceBy(Duration.ofHours(++launches));
        String url = serverUrl();
        if (server != null) {
            server.requests.clear();
        }
        platform(null);
        Jao88Config.sdk_domain = url;
        Jao88Config.log_domain = url;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("U8_SDK_DOMAIN", url);
        splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Puts platform in place of the Xiaomi platform stand-in; null gives a new one. */
    static void platform(MiCommplatform platform) throws Exception {
        Field instance = MiCommplatform.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, platform);
    }

    /** Waits for the server stand-in's first request with key equal to value. */
    static Map<String, String> request(String key, String value) throws InterruptedException {
        await(() -> find(key, value) != null);
        return find(key, value);
    }

    private static Map<String, String> find(String key, String value) {
        for (Map<String, String> request : new ArrayList<>(server.requests)) {
            if (value.equals(request.get(key))) {
                return request;
            }
        }
        return null;
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
