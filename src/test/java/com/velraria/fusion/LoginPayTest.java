/*
 * Exercises the Jao88 login, logout and pay paths under Robolectric, checking the requests the SDK
 * server recorded, the platform installed through App.platform, the logs and the toasts. Each test
 * starts from App.launch. Tests that switch the static Jao88Config.is_login or is_pay set them
 * back in finally, because those fields outlive a single test. The static login and pay factories
 * build platforms that answer at once with a chosen code. The pay(MainActivity, String) helper
 * drives Jao88.recharge and waits until its callback writes a code.
 */
package com.velraria.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.u8.sdk.plugin.U8User;
import com.velraria.mid_common.Jao88;
import com.velraria.mid_common.callback.MidCallback;
import com.velraria.mid_common.config.Jao88Config;
import com.velraria.mid_common.config.PayInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Jobs 4-6: login, logout and pay. */
@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {

    @Test
    public void loginReachesU8WithTheServersUser() throws Exception {
        MainActivity game = App.launch();
        game.SDKLogin();
        // The verify and token calls are read back from what the server recorded: each entry holds
        // the call's parameters plus _path and _answer.
        Map<String, String> verify = App.request("_path", "/login/verify");
        Map<String, String> token = App.request("_path", "/api/user/token");
        // The jauid that the server issued on verify must travel inside the U8 token call's
        // extension.
        String jauid = new JSONObject(verify.get("_answer")).getJSONObject("data").getString("jauid");
        assertTrue(token.get("extension").contains(jauid));
        // A code of 0 means the server accepted the sign and found a userId in the extension; a
        // sign or extension problem answers 4001.
        assertTrue(token.get("_answer").startsWith("{\"code\":0"));
        // The U8 user id is expected to be the jauid, not the "u8"-prefixed uid that the token
        // call answers; the await polls because it may only arrive later.
        App.await(() -> jauid.equals(U8User.getInstance().getUser().getId()));

        game.SDKLogout();
        // Logout clears the id without any await.
        assertNull(U8User.getInstance().getUser().getId());
    }

    @Test
    public void loginGuardsDropFastTapsAndClosedLogin() throws Exception {
        MainActivity game = App.launch();
        // A one-element array lets the anonymous platform count calls from inside its override.
        final int[] logins = {0};
        // This platform never answers the listener, so only the passing of time, not a finished
        // login, can let the third tap through.
        App.platform(new MiCommplatform() {
            @Override
            public void miLogin(Activity activity, OnLoginProcessListener listener) {
                logins[0]++;
            }
        });
        game.SDKLogin();
        // The second tap comes with no time passed and must be dropped.
        game.SDKLogin();
        assertEquals(1, logins[0]);
        // Advancing the main looper clock by one second lifts the fast-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.SDKLogin();
        assertEquals(2, logins[0]);

        // is_login is static and held as text; "0" closes login.
        Jao88Config.is_login = "0";
        try {
            // Idling first rules out the time guard as the reason this tap is dropped, so only
            // is_login can account for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            game.SDKLogin();
            assertEquals(2, logins[0]);
            assertEquals("该游戏已限制登陆了，谢谢！", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored so that later tests in the same process find login open.
            Jao88Config.is_login = "1";
        }
    }

    @Test
    public void eachLoginFailureReachesLoginFail() throws Exception {
        MainActivity game = App.launch();
        // A fresh stub platform has not seen onUserAgreed, so its miLogin answers -102 with no
        // account, which is the first case below.
        App.platform(new MiCommplatform());
        assertLoginFails(game, "errCode: -1||msg: 小米登录失败");
        // Platform codes -12 and -18006 each get their own message, yet all three keep errCode -1;
        // only the server refusal gives -3.
        assertLoginFails(game, login(-12, null), "errCode: -1||msg: 小米登录取消");
        assertLoginFails(game, login(-18006, null), "errCode: -1||msg: 小米登录操作正在进行中");
        // The server refuses a login without a session.
        assertLoginFails(game, login(0, new MiAccountInfo("42", null, "n")), "errCode: -3||msg: 登录失败");
    }

    @Test
    public void payOrdersTheWholeAmountAndStartsMiPay() throws Exception {
        MainActivity game = App.launch();
        // The amount 600 must reach the server order as money "6", that is divided by 100. exInfo
        // is passed as the text "null", and extra1 is expected to come out empty.
        game.SDKPay(600, "uid1", "role", "item1", "gems", "r1", "s1", "cp1", "", "null", "",
                "zone", "3", "", "1", 60, 600);
        Map<String, String> order = App.request("_path", "/pay/order");
        assertEquals("6", order.get("money"));
        assertEquals("", order.get("extra1"));
        // The orderId issued by the server must be the cpOrderId handed to the platform, with
        // amount 6. It is found in the line that MiCommplatform logs for miUniPay through
        // MiBuyInfo.toString.
        String orderId = new JSONObject(order.get("_answer")).getJSONObject("data").getString("orderId");
        App.await(() -> ShadowLog.getLogsForTag("MiCommplatform").toString()
                .contains("cpOrderId=" + orderId + " amount=6"));

        Jao88Config.is_pay = "0";
        try {
            // Advancing a second before the second pay lets the refusal checked below follow from
            // is_pay alone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            game.SDKPay(600, "uid1", "role", "item1", "gems", "r1", "s1", "cp2", "", "", "",
                    "zone", "3", "", "1", 60, 600);
            assertEquals("该游戏已限制支付，谢谢！", ShadowToast.getTextOfLatestToast());
        } finally {
            Jao88Config.is_pay = "1";
        }
    }

    @Test
    public void payResultsMapOntoTheCallback() throws Exception {
        MainActivity game = App.launch();
        // With the platform left by App.launch, a valid order is expected to end in -102; the
        // stub's miUniPay answers -18003 for every purchase.
        assertEquals(-102, pay(game, "6"));
        // Money "0" fails the server's /pay/order check, which needs a whole number from 1 up, so
        // the order is refused and -101 is expected.
        assertEquals(-101, pay(game, "0"));
        // Each App.platform call swaps in a platform that answers one fixed code, so -18004 and 0
        // can be mapped in turn.
        App.platform(pay(-18004));
        assertEquals(-103, pay(game, "6"));
        App.platform(pay(0));
        assertEquals(0, pay(game, "6"));
    }

    /**
     * Builds a platform whose miLogin answers at once on the calling thread, unlike the stub,
     * which posts its answer to the main looper.
     */
    private static MiCommplatform login(final int code, final MiAccountInfo account) {
        return new MiCommplatform() {
            @Override
            public void miLogin(Activity activity, OnLoginProcessListener listener) {
                listener.finishLoginProcess(code, account);
            }
        };
    }

    /**
     * Pays the same way: finishPayProcess gets the code at once, whatever the purchase.
     */
    private static MiCommplatform pay(final int code) {
        return new MiCommplatform() {
            @Override
            public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
                listener.finishPayProcess(code);
            }
        };
    }

    /**
     * Installs the platform before the attempt so that the next login goes through it.
     */
    private static void assertLoginFails(MainActivity game, MiCommplatform platform, String log) throws Exception {
        App.platform(platform);
        assertLoginFails(game, log);
    }

    private static void assertLoginFails(MainActivity game, String log) throws Exception {
        // Reset so that the toast checked below belongs to this attempt and not to an earlier
        // case.
        ShadowToast.reset();
        Jao88.getInstance().login(game);
        // ShadowLog is not cleared between cases, so this wait relies on each expected message
        // being different; the message must end a line logged under the JaoSDK tag.
        App.await(() -> ShadowLog.getLogsForTag("JaoSDK").stream().anyMatch(l -> l.msg.endsWith(log)));
        // Every login failure, whatever its code, must also show the same toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    /** Pays money through Jao88 and gives the code that reaches the callback (0 for success). */
    private static int pay(MainActivity game, String money) throws Exception {
        // 1 marks "no answer yet"; no code the tests expect is 1, so the await ends on either
        // callback.
        final int[] result = {1};
        PayInfo payInfo = new PayInfo();
        payInfo.money = money;
        payInfo.productId = "item1";
        Jao88.getInstance().recharge(game, payInfo, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Success reports its code in the bundle, and the tests expect that code to be 0.
                result[0] = bundle.getInt("code");
            }

            @Override
            public void onFail(int code, String msg) {
                result[0] = code;
            }
        });
        App.await(() -> result[0] != 1);
        return result[0];
    }
}
