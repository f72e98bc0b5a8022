/*
 * Tests the U8 helpers against the SDK server: signed auth, order and update calls, plain form
 * posts, calls to a port where nothing listens, encrypted shared preferences and toasts. Server
 * answers pass through data, which fails on any code other than 0 and hands back the data object.
 * The test that sets the static SecureSharedPreferences key puts it back to null in finally, so
 * that later code starts from the unset key.
 */
package com.velraria.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.u8.sdk.utils.SecureSharedPreferences;
import com.u8.sdk.utils.ToastUtil;
import com.u8.sdk.utils.U8HttpUtils;
import com.u8.sdk.verify.U8Verify;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

/** Jobs 11-13: U8 server calls, secure preferences and toasts. */
@RunWith(RobolectricTestRunner.class)
public class U8Test {

    @Test
    public void u8CallsAreSignedAndReturnTheServersAnswer() throws Exception {
        App.launch();
        // The token holds +, &, = and a space. The server splits on & and then URL-decodes each
        // pair, so the call must encode these characters to keep uname as u9 and the sign valid.
        assertEquals("u9", data(U8Verify.auth("{\"userId\":\"u9\",\"token\":\"a+b&c=d e\"}")).getString("uname"));
        HashMap<String, String> params = new HashMap<>();
        params.put("money", "6");
        // The server builds orderId from appid, then channel, then a counter, so the prefix checks
        // that those two came through.
        assertTrue(data(U8Verify.getOrderId(params)).getString("orderId").startsWith("1007mha"));
        // The server joins appid, channel_sub, gameVer, vName and vCode. This tail therefore means
        // 1007, mha_xiaomi, 11.1.0, 11.1 and 11 were sent, and the call was signed with no
        // extension.
        assertTrue(data(U8Verify.getUpdateApkUrl()).getString("url").endsWith("/apk/1007/mha_xiaomi/11.1.0-11.1-11.apk"));

        // The productId holds a space and an & to check that the form body is encoded. Money 7
        // passes the server's check and identifies this request afterwards.
        JSONObject form = new JSONObject().put("money", "7").put("productId", "p 1&2");
        data(U8HttpUtils.post(App.serverUrl() + "/pay/order", form));
        assertEquals("p 1&2", App.request("money", "7").get("productId"));
    }

    @Test
    public void serverDownGivesNullOrEmpty() {
        // Nothing listens on port 1 of the loopback, so the connection fails: get is expected to
        // give null and post an empty string.
        assertNull(U8HttpUtils.get("http://127.0.0.1:1/api/user/token", new HashMap<String, String>()));
        assertEquals("", U8HttpUtils.post("http://127.0.0.1:1/api/user/token", new JSONObject()));
    }

    @Test
    public void securePreferencesEncryptWithTheKeyOrElseTheAppKey() throws Exception {
        MainActivity game = App.launch();
        try {
            // A null key must act like the app key: values written now read back once
            // YOUR_U8_APP_KEY is set.
            SecureSharedPreferences.setKey(null);
            SecureSharedPreferences prefs = new SecureSharedPreferences(game);
            prefs.put("name", "玩家一");
            assertEquals("玩家一", prefs.get("name", null));
            String stored = game.getSharedPreferences("U8SecurePreferences", Context.MODE_PRIVATE).getString("name", null);
            assertNotEquals("玩家一", stored);
            SecureSharedPreferences.setKey("YOUR_U8_APP_KEY");
            assertEquals("玩家一", new SecureSharedPreferences(game).get("name", null));
            SecureSharedPreferences.setKey("another key");
            // A different key cannot read the value and gives the default, null.
            assertNull(new SecureSharedPreferences(game).get("name", null));
        } finally {
            // The key is static, so it is reset for the code that runs after this test.
            SecureSharedPreferences.setKey(null);
        }

        // The shared instance must store each typed value and read it back unchanged.
        SecureSharedPreferences prefs = SecureSharedPreferences.getInstance();
        prefs.putInt("i", 7);
        prefs.putFloat("f", 1.5f);
        prefs.putLong("l", 8L);
        prefs.putBoolean("b", true);
        prefs.putSet("s", Collections.singleton("x"));
        assertEquals(7, prefs.getInt("i", 0));
        assertEquals(1.5f, prefs.getFloat("f", 0), 0);
        assertEquals(8L, prefs.getLong("l", 0));
        assertTrue(prefs.getBoolean("b", false));
        assertEquals(Collections.singleton("x"), prefs.getSet("s"));
    }

    @Test
    public void toastsShowFromAnyThread() throws Exception {
        MainActivity game = App.launch();
        ToastUtil.showShortToast("short");
        assertToast("short", Toast.LENGTH_SHORT);
        ToastUtil.showLongToast(android.R.string.ok);
        assertToast(game.getString(android.R.string.ok), Toast.LENGTH_LONG);
        // A toast requested off the main thread only shows once the main looper is idled, so the
        // thread is joined first.
        Thread thread = new Thread(() -> ToastUtil.showShortToast(android.R.string.cancel));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertToast(game.getString(android.R.string.cancel), Toast.LENGTH_SHORT);
        ToastUtil.showToastInUiThread(game, "ui");
        assertToast("ui", Toast.LENGTH_SHORT);

        ShadowToast.reset();
        // An empty text shows no toast at all.
        ToastUtil.showLongToast("");
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static JSONObject data(String answer) throws Exception {
        JSONObject result = new JSONObject(answer);
        // The answer itself is the failure message, so a refusal shows the server's code and msg.
        assertEquals(answer, 0, result.getInt("code"));
        return result.getJSONObject("data");
    }

    private static void assertToast(String text, int duration) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(duration, ShadowToast.getLatestToast().getDuration());
    }
}
