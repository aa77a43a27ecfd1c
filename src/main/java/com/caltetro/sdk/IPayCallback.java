/*
 * Pay result callback; PayActivity calls one of these and then finishes.
 */
package com.caltetro.sdk;

/**
 * 说明：充值回调
 */
public interface IPayCallback {

    void onSuccess(String orderId);

    void onFail(String error);

    void onPayCancel(String message);
}
