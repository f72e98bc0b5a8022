/*
 * Global, mutable channel settings held as static fields. Strings start empty rather than null,
 * flags start false and screenOrientation starts at zero.
 */
package com.velraria.mid_common.config;

/**
 * Settings of the distribution channel, filled by the application.
 */
public class ChannelConfig {
    public static String appChannel = "";
    public static String game_channel = "";
    public static String cAppId = "";
    public static String cAppKey = "";
    public static String cAppSecret = "";
    public static String cAppPublKey = "";
    /**
     * Copied as channel_id by Jao88Util.initCommonParams, so it must be set before that call.
     */
    public static String Jao88ChannelId = "";
    public static String productUnit = "";
    public static boolean huawei_fenbao;
    public static boolean isHWNewGame;
    //屏幕方向
    public static int screenOrientation;
}
