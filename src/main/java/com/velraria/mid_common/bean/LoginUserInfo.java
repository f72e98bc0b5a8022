package com.velraria.mid_common.bean;

/**
 * The Jao88 server's answer to a channel login: its user id, token and the token's expiry.
 */
public class LoginUserInfo {
    public String jauid;
    public String token;
    public String overtime;
}
