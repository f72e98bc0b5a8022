/*
 * ChannelPayUtil.startPay sends every public field under its own name, so renaming a field renames
 * the request key.
 */
package com.velraria.mid_common.config;

/**
 * One purchase as the game asks for it.
 */
public class PayInfo {
    //整数金额，如 "6"
    public String money;
    public String productId;
    public String productName;
    public String product_num;
    /**
     * coins and origin_money go out as JSON numbers, unlike the string fields.
     */
    public int coins;
    public int origin_money;
    public String logintoken;
    public String gameUid;
    public String sdkUid;
    public String orderId;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String callbackUrl;
    public String extra1;
    public String extra2;
}
