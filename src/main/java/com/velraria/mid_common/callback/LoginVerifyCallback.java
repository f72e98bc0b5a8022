/*
 * Gets ChannelLoginUtil.loginVerify's outcome: a LoginUserInfo, or the server's code and message.
 */
package com.velraria.mid_common.callback;

import com.velraria.mid_common.bean.LoginUserInfo;

public interface LoginVerifyCallback {
    void onFail(int code, String msg);

    void onSuccess(LoginUserInfo data);
}
