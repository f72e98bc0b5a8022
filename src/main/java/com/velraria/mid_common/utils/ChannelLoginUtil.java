/*
 * Turns a channel's login parameters into a JSON body and posts it to the Jao88 server's
 * /login/verify. It then converts the reply bundle into a LoginUserInfo for the caller.
 */
package com.velraria.mid_common.utils;

import android.app.Activity;
import android.os.Bundle;

import com.velraria.mid_common.bean.LoginUserInfo;
import com.velraria.mid_common.callback.LoginVerifyCallback;
import com.velraria.mid_common.callback.MidCallback;
import com.velraria.mid_common.config.Jao88Config;

import org.json.JSONObject;

public class ChannelLoginUtil {

    /**
     * Has the Jao88 server verify a channel login. params holds "&key=value" pairs.
     */
    public static void loginVerify(Activity activity, String channel, StringBuilder params,
            final LoginVerifyCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("channel", channel);
            // Example: "&uid=42&sign=a=b" splits into "", "uid=42" and "sign=a=b". The empty piece
            // has no '=' and is skipped, and sign keeps "a=b" because only the first '=' divides
            // key from value.
            for (String pair : params.toString().split("&")) {
                int index = pair.indexOf('=');
                // index > 0 also drops pairs with an empty key, such as "=x"; a repeated key keeps
                // its last value.
                if (index > 0) {
                    body.put(pair.substring(0, index), pair.substring(index + 1));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }
        Jao88Util.post(activity, Jao88Config.sdk_domain + "/login/verify", body, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                LoginUserInfo info = new LoginUserInfo();
                // Keys missing from the reply leave these fields null.
                info.jauid = bundle.getString("jauid");
                info.token = bundle.getString("token");
                info.overtime = bundle.getString("overtime");
                callback.onSuccess(info);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
