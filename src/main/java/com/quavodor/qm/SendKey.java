/*
 * Holds the string keys that name each message between native code and the game; GameSdkUtils
 * compares incoming keys with these using equals and uses the same keys when it replies.
 */
package com.quavodor.qm;

class SendKey {
    /** 登陆 */
    public static String login = "login";
    /** 充值 */
    public static  String pay = "pay";
    /** 切换账号 */
    public static  String switchAccount = "switchAccount";
    /** 充值开关 */
    public static  String chargeopen = "chargeopen";
    /** 清除数据 */
    public static  String clean = "clean";
    /** 游戏上报信息 */
    public static String gamereport = "gamereport";
    /** 缓存设置 */
    public static String cache_setup = "cache_setup";
    /** 资源更新 */
    public static String res_update = "res_update";
    public static String cache_change = "cache_change";
    /** 打点事件上报，参数：name 事件名称，key、value 参数名和参数值 */
    public static String eventreport = "eventreport";
}
