package com.velraria.mid_common.config;

/**
 * Game settings of the Jao88 layer, filled by the application before Jao88 is initialised.
 */
public class Jao88Config {
    public static String gameId = "";
    public static String gameFlag = "";
    public static String project_gid = "";
    public static String payPackageName = "";
    //是否发行
    public static boolean isInit;
    public static boolean isFaInit;
    //是否上报角色信息
    public static boolean isWCQYInit;
    //true 时打开旧的注销账号页面
    public static boolean isShowCancelAccount;
    //"0" 时限制登录 / 支付
    public static String is_login = "1";
    public static String is_pay = "1";
    //Jao88 服务器地址
    public static String sdk_domain = "";
    public static String log_domain = "";
}
