/*
 * Plain holder of six public, mutable strings. The constructor copies its arguments in declared
 * order, and since all share one type, swapped arguments compile and land in the wrong fields.
 */
package com.velraria.mid_common.bean;

/**
 * A user verified by the Jao88 server.
 */
public class Jao88UserInfo {
    public String id;
    public String userName;
    public String state;
    public String extra;
    public String token;
    public String loginTime;

    public Jao88UserInfo(String id, String userName, String state, String extra, String token,
            String loginTime) {
        this.id = id;
        this.userName = userName;
        this.state = state;
        this.extra = extra;
        this.token = token;
        this.loginTime = loginTime;
    }
}
