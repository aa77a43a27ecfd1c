/*
 * HttpUtils.get results; both methods run on the request thread, so UI work must be posted to the
 * main thread.
 */
package com.caltetro.sdk.http;

/**
 * 说明：网络请求回调，在请求线程中调用
 */
public interface Callback {

    void onFailure(Request request, Exception e);

    void onResponse(Response response);
}
