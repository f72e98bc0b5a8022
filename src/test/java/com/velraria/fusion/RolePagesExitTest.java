/*
 * Checks the role reports sent to the log server, the H5 pages the SDK opens, the splash agreement
 * dialog and the exit paths, all under Robolectric. Role reports are read back from the server's
 * recorded requests by roleId. Pages are read by taking the activity the game started next,
 * building it and reading the address its WebView loaded. Dialog buttons are pressed through
 * click, which idles the main looper so that posted work settles before the assertions. Static
 * Jao88Config flags that a test flips are set again before the test ends.
 */
package com.velraria.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velraria.mid_common.Jao88;
import com.velraria.mid_common.Jao88SDKInterface;
import com.velraria.mid_common.callback.MidCallback;
import com.velraria.mid_common.config.Jao88Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** Jobs 7-10: role reports, pages, the splash agreement and exit. */
@RunWith(RobolectricTestRunner.class)
public class RolePagesExitTest {

    @Test
    public void roleReportsReachTheLogServerWithTheirType() throws Exception {
        MainActivity game = App.launch();
        // The three calls report as types 0, 1 and 2, the only types the server's /role/log
        // accepts.
        game.SDKLoginGame("u1", "s1", "entered", "hero", "zone1", "5", "", "", "", "0", "");
        game.SDKCreateRole("u1", "s1", "created", "hero", "zone1", "1", "", "", "", "0", "");
        game.SDKPlayerInfo("u1", "s1", "upgraded", "hero", "zone1", "6", "", "", "", "0", "");
        assertEquals("0", App.request("roleId", "entered").get("type"));
        assertEquals("2", App.request("roleId", "upgraded").get("type"));
        Map<String, String> created = App.request("roleId", "created");
        assertEquals("1", created.get("type"));
        // sid carries the zoneId argument and serverName the zoneName argument; gid is none of the
        // arguments.
        assertEquals("s1", created.get("sid"));
        assertEquals("hero", created.get("roleName"));
        assertEquals("zone1", created.get("serverName"));
        assertEquals("1000005", created.get("gid"));

        // With isWCQYInit false, the report must not be sent at all.
        Jao88Config.isWCQYInit = false;
        game.SDKCreateRole("u1", "s1", "unsent", "hero", "zone1", "1", "", "", "", "0", "");
        Jao88Config.isWCQYInit = true;
        game.SDKCreateRole("u1", "s1", "sent", "hero", "zone1", "1", "", "", "", "0", "");
        // Waiting for the later report first gives the skipped one time to reach the server, had
        // it been sent, before the noneMatch check runs.
        App.request("roleId", "sent");
        assertTrue(App.server.requests.stream().noneMatch(r -> "unsent".equals(r.get("roleId"))));
    }

    @Test
    public void pagesOpenWithTheirExtras() throws Exception {
        MainActivity game = App.launch();
        // Each page call consumes the next started activity, so pages must be read in the order
        // they were opened.
        game.showUserAgrement();
        assertEquals(url("/h5/agreement?code=1"), page(game));
        Jao88SDKInterface.showUserAgreementPrivac(game, "2");
        assertEquals(url("/h5/agreement?code=2"), page(game));
        // The first argument does not show in the address. The jaoUid value is left unchecked;
        // only the prefix and the sid, roleName, roleId tail are compared.
        game.helpService("ignored", "s1", "hero", "r1");
        String service = page(game);
        assertTrue(service.startsWith(url("/h5/service?jaoUid=")));
        assertTrue(service.endsWith("&sid=s1&roleName=hero&roleId=r1"));

        // The cancel page takes its role from this SDKLoginGame report: roleName hero2, sid s2
        // (the zoneId) and roleId r2, in that order in the query.
        game.SDKLoginGame("u1", "s2", "r2", "hero2", "zone2", "5", "", "", "", "0", "");
        game.SDKShowCancelAccount();
        assertTrue(page(game).endsWith("&roleName=hero2&sid=s2&roleId=r2"));
        // With isShowCancelAccount set, the older page opens with no role query.
        Jao88Config.isShowCancelAccount = true;
        try {
            game.SDKShowCancelAccount();
            assertEquals(url("/h5/cancel_old"), page(game));
        } finally {
            Jao88Config.isShowCancelAccount = false;
        }
    }

    @Test
    public void splashAgreementReachesTheCallback() throws Exception {
        MainActivity game = App.launch();
        final String[] answer = {null};
        MidCallback callback = new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                answer[0] = "agreed";
            }

            @Override
            public void onFail(int code, String msg) {
                answer[0] = "refused " + code;
            }
        };
        Jao88.getInstance().onSplashShowUserAgreementNew(game, callback);
        // Neutral opens the agreement page but does not answer the callback, so the dialog's
        // decision is still pending.
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(url("/h5/agreement?code=1"), page(game));
        assertNull(answer[0]);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("agreed", answer[0]);

        Jao88.getInstance().onSplashShowUserAgreementNew(game, callback);
        // A refusal reaches onFail with code -1.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("refused -1", answer[0]);
    }

    @Test
    public void backKeyExitsThroughMiAndExitAppClosesOnConfirmOnly() throws Exception {
        MainActivity game = App.launch();
        // Keys other than back go unhandled and start no platform exit.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream().noneMatch(l -> l.msg.equals("miAppExit")));
        // Back also returns false, yet it starts the platform exit. The stub's miAppExit answers
        // 10001 on the main looper and the activity is expected to finish afterwards, hence the
        // await.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        App.await(game::isFinishing);

        MainActivity other = App.launch();
        Jao88.getInstance().exitApp(other);
        // Cancelling the exit dialog leaves the activity running; only confirming finishes it.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(other.isFinishing());
        Jao88.getInstance().exitApp(other);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
    }

    private static String url(String path) throws Exception {
        return App.serverUrl() + path;
    }

    /**
     * Presses a button on the most recently shown dialog, then idles the main looper so that what
     * the click posted runs before the caller asserts.
     */
    private static void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the page that from started, gives the address it shows, and leaves it with back. */
    private static String page(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call sees the next page.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The page is built from the intent's own class, so any activity started this way can be
        // read.
        Activity page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The WebView is expected to be the first child of the content view.
        String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
        // Leaving with back must finish the page, and this is checked before the address is
        // returned.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        return url;
    }
}
