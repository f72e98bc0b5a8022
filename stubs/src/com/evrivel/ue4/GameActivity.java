/*
 * Stand-in for the game engine's activity; the engine is not rebuilt here. It declares the SDK
 * calls that the engine's native code makes and MainActivity overrides; here nothing calls them.
 */
package com.evrivel.ue4;

import android.app.Activity;

public class GameActivity extends Activity {

    public void SDKLogin() {
    }

    public void SDKLogout() {
    }

    public void SDKPay(int amount, String gameUid, String roleName, String itemID, String itemName,
            String roleId, String zoneId, String out_trade_no, String notify_url, String exInfo,
            String payType, String zoneName, String roleLevel, String logintoken,
            String product_num, int coins, int origin_money) {
    }

    public void SDKLoginGame(String uid, String zoneId, String roleId, String roleName,
            String zoneName, String level, String friendyName, String z, String t,
            String createTime, String extra2) {
    }

    public void SDKCreateRole(String uid, String zoneId, String roleId, String roleName,
            String zoneName, String level, String friendyName, String z, String t,
            String createTime, String extra2) {
    }

    public void SDKPlayerInfo(String uid, String zoneId, String roleId, String roleName,
            String zoneName, String level, String friendyName, String sociaty, String t,
            String createTime, String extra1) {
    }

    public void showUserAgrement() {
    }

    public void SDKShowCancelAccount() {
    }
}
