package com.caltetro.sdk;

/**
 * Ids accepted by HtsdOpenSDK.report; any other value does nothing there.
 */
public class HtsdReportConstant {

    /**创建角色(注册成功断点)*/
    public static final int CREATE_ROLE = 1;

    /**创建角色到首次输入数据(注册成功，进入游戏)*/
    public static final int CREATE_ROLE_VALID = 2;
}
