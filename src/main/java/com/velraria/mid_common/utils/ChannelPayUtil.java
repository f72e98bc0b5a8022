/*
 * Builds a pay-order request from a PayInfo by reflection and posts it, with the common
 * parameters, to the Jao88 server's /pay/order. The caller's MidCallback gets the reply unchanged.
 */
package com.velraria.mid_common.utils;

import android.app.Activity;

import com.velraria.mid_common.callback.MidCallback;
import com.velraria.mid_common.config.Jao88Config;
import com.velraria.mid_common.config.PayInfo;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class ChannelPayUtil {
    private static ChannelPayUtil instance;

    public static synchronized ChannelPayUtil getInstance() {
        if (instance == null) {
            instance = new ChannelPayUtil();
        }
        return instance;
    }

    /**
     * Asks the Jao88 server for an order of payInfo; onSuccess's bundle holds its "orderId".
     */
    public void startPay(Activity activity, PayInfo payInfo, MidCallback callback) {
        JSONObject body = new JSONObject();
        try {
            for (Field field : PayInfo.class.getFields()) {
                // org.json's put with a null value removes the key, so unset string fields are
                // left out of the body rather than sent as null.
                body.put(field.getName(), field.get(payInfo));
            }
            body.put("payPackageName", Jao88Config.payPackageName);
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }
        Jao88Util.post(activity, Jao88Config.sdk_domain + "/pay/order", body, callback);
    }
}
