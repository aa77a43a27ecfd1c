/*
 * Callbacks the game implements; the platform reports init, login, account switch, logout,
 * payment, exit and the charge switch through them.
 */
package com.dorratia.cdk;

/**
 * 说明：平台回调，游戏实现
 */
public interface DorratiaCallback {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, LoginParams params);

    void onSwitchAccount(LoginParams params);

    void onLogout();

    void onPayResult(int code, String orderNo);

    void onExit();

    void onGamePay(Boolean isGamePay);
}
