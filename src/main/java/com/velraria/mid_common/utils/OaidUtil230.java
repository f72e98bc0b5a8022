package com.velraria.mid_common.utils;

import com.device.oaid.OaidProvider;

/**
 * Adds the device's OAID to the parameters of every Jao88 request.
 */
public class OaidUtil230 {

    public static void oaidInit() {
        String oaid = OaidProvider.getOaid();
        LogUtil.e("oaid = " + oaid);
        Jao88Util.commonParams.put("oaid", oaid);
    }
}
