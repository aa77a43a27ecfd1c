/*
 * Game callback from init, also used for floating-menu logout and account-switch results.
 */
package com.caltetro.sdk;

/**
 * 说明：初始化回调，同时接收注销和切换账号
 */
public interface IInitCallback {

    void onInitSuccess();

    void onInitFailed();

    void logout();

    void onSwitchAccount(LoginInfo info);
}
