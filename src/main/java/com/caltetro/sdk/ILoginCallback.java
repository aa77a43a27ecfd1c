/*
 * Login result callback; LoginActivity calls onLoginSuccess or onLoginCancel.
 */
package com.caltetro.sdk;

/**
 * 说明：登录回调
 */
public interface ILoginCallback {

    void onLoginSuccess(LoginInfo info);

    void onLoginCancel(String message);

    void onLoginFailed(String message);
}
