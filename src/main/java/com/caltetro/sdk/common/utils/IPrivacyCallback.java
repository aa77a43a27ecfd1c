/*
 * Privacy dialog result; DialogView saves consent before onAgree and saves nothing before
 * onRefuse.
 */
package com.caltetro.sdk.common.utils;

/**
 * 说明：隐私协议弹窗回调
 */
public interface IPrivacyCallback {

    void onAgree();

    void onRefuse();
}
