/*
 * Calls the SDK server's user-token, order and APK-update endpoints, signing requests with a
 * lowercase MD5 digest over fixed parameters plus the app key. Each call fills a query map from
 * the SDK params, passes it to U8HttpUtils.get against the configured domain, and keeps the raw
 * response in a static field that it returns. auth and getUpdateApkUrl share one static map and
 * clear it first, so they must not run at the same time; getOrderId fills the caller's map
 * instead.
 */
package com.u8.sdk.verify;

import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.Logger;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class U8Verify {

    private static String API_AUTH = "/api/user/token";
    private static String API_ORDER = "/api/order/generate";
    private static String UPDATE_APK_URL = "/api/game/updateApkUrl";

    private static String authResult; //认证结果
    private static String xOrderId; // 下单结果
    private static String updateApkUrl; // apk下载地址

    /**
     * Reused by auth and getUpdateApkUrl, so its contents reflect whichever of them ran last.
     */
    static HashMap<String, String> params = new HashMap<String, String>();


    /**
     * 认证
     * @return 认证结果
     */
    public static String auth(String sign) {
        try {
            params.clear();
            params.put("appid", U8SDK.getInstance().getSDKParams().getAppId());
            params.put("channel", U8SDK.getInstance().getSDKParams().getChannel());
            params.put("channel_sub", U8SDK.getInstance().getSDKParams().getChannelSub());
            params.put("extension", sign);
            // The four pairs are joined by "&" in a fixed order, with the app key appended
            // straight after the extension value and no separator; for example
            // appid=1&channel=2&channel_sub=3&extension=S followed by the key.
            String _signKey = new StringBuffer()
                    .append("appid=").append(U8SDK.getInstance().getSDKParams().getAppId()).append("&")
                    .append("channel=").append(U8SDK.getInstance().getSDKParams().getChannel()).append("&")
                    .append("channel_sub=").append(U8SDK.getInstance().getSDKParams().getChannelSub()).append("&")
                    .append("extension=").append(sign).append(U8SDK.getInstance().getSDKParams().getAppKey())
                    .toString();
            String _sign = EncryptUtils.md5(_signKey).toLowerCase();
            params.put("sign", _sign);

            authResult = U8HttpUtils.get(U8SDK.getInstance().getSDKParams().getSdkDomain() + API_AUTH, params);
            Logger.d("AuthReq: " + authResult);

        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }
        // If an exception is thrown before the assignment, the value from an earlier call is
        // returned; a network failure inside get yields null instead.
        return authResult;
    }

    /**
     * @param params
     * @return 返回OrderID
     */
    public static String getOrderId(HashMap<String, String> params) {
        try {
            // Adds the identity fields into the caller's map, so that map stays changed after
            // return, and no sign is added. With a null map the request goes out with no query
            // string.
            if (params != null) {
                params.put("appid", U8SDK.getInstance().getSDKParams().getAppId());
                params.put("channel", U8SDK.getInstance().getSDKParams().getChannel());
                params.put("channel_sub", U8SDK.getInstance().getSDKParams().getChannelSub());
            }
            xOrderId = U8HttpUtils.get(U8SDK.getInstance().getSDKParams().getSdkDomain() + API_ORDER, params);
            Logger.i("RetrieveOrderRet: " + xOrderId);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }
        return xOrderId;
    }

    /**
     * @return 更新地址
     */
    public static String getUpdateApkUrl() {
        try {
            params.clear();
            params.put("appid", U8SDK.getInstance().getSDKParams().getAppId());
            params.put("channel", U8SDK.getInstance().getSDKParams().getChannel());
            params.put("channel_sub", U8SDK.getInstance().getSDKParams().getChannelSub());
            // The version and metadata fields are sent but are not covered by the sign.
            params.put("vName", SDKTools.getVersionName(U8SDK.getInstance().getContext()));
            params.put("vCode", SDKTools.getVersionCode(U8SDK.getInstance().getContext()));
            params.put("buglyVer", SDKTools.getMetaData(U8SDK.getInstance().getContext().getApplication(), "BUGLY_APP_VERSION"));
            params.put("gameVer", SDKTools.getMetaData(U8SDK.getInstance().getContext().getApplication(), "GAME_VERSION"));
            // Same scheme as auth without the extension, with the app key appended directly after
            // the channel_sub value.
            String _signKey = new StringBuffer()
                    .append("appid=").append(U8SDK.getInstance().getSDKParams().getAppId()).append("&")
                    .append("channel=").append(U8SDK.getInstance().getSDKParams().getChannel()).append("&")
                    .append("channel_sub=").append(U8SDK.getInstance().getSDKParams().getChannelSub())
                    .append(U8SDK.getInstance().getSDKParams().getAppKey())
                    .toString();
            String _sign = EncryptUtils.md5(_signKey).toLowerCase();
            params.put("sign", _sign);
            updateApkUrl = U8HttpUtils.get(U8SDK.getInstance().getSDKParams().getSdkDomain() + UPDATE_APK_URL, params);

        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return updateApkUrl;
    }

    private static UToken parseAuthResult(String result) {
        try {
            Logger.d("_parseAuthResult_" + result);
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            // Any nonzero code gives an unsuccessful empty token; missing fields or bad JSON end
            // up the same way through the catch.
            if (code != 0) {
                Logger.d("auth failed. the state is " + code);
                return new UToken();
            } else {
                JSONObject data = object.getJSONObject("data");
                Logger.d("U8Token uid pid uname token, data:" + data.toString());
                // Passes the app id, uid, uname, token and the GM sign, in that order, to the
                // five-argument constructor.
                return new UToken(U8SDK.getInstance().getSDKParams().getAppId(), data.getString("uid"), data.getString("uname"), data.getString("token"), GetGMSign());
            }
        } catch (JSONException e) {
            Logger.e(e.getLocalizedMessage());
        }
        return new UToken();
    }

    private static String GetGMSign() {
        // Unlike the request signs, here the app key carries its own "appkey=" label and
        // channel_sub is left out.
        String _signKey = "appid=" + U8SDK.getInstance().getSDKParams().getAppId() + "&channel=" + U8SDK.getInstance().getSDKParams().getChannel() + "&appkey=" + U8SDK.getInstance().getSDKParams().getAppKey();
        return EncryptUtils.md5(_signKey).toLowerCase();
    }


}
