/*
 * Session events: login failure with a code and message, login success with a Jao88UserInfo,
 * logout and resume.
 */
package com.velraria.mid_common.callback;

import com.velraria.mid_common.bean.Jao88UserInfo;

public interface UserListener {
    void loginFail(int errorCode, String msg);

    void loginSuccess(Jao88UserInfo userInfo);

    void logout();

    void resume();
}
