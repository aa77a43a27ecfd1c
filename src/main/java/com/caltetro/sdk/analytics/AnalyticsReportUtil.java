/*
 * Sends analytics events to the server as GET requests built from the UrlConst report address plus
 * a query string, and only logs whether each request failed or got a response. The single shared
 * instance is created lazily on the first getInstance call.
 */
package com.caltetro.sdk.analytics;

import com.caltetro.sdk.common.config.UrlConst;
import com.caltetro.sdk.http.Callback;
import com.caltetro.sdk.http.HttpUtils;
import com.caltetro.sdk.http.Request;
import com.caltetro.sdk.http.Response;
import com.caltetro.sdk.utils.LogUtils;

public class AnalyticsReportUtil {
    private static AnalyticsReportUtil instance;

    private static String TAG = "AnalyticsReportUtil_";

    private AnalyticsReportUtil() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized AnalyticsReportUtil getInstance() {
        if (instance == null) {
            instance = new AnalyticsReportUtil();
        }
        return instance;
    }

    public void report(String functionType, String roleId, String oaid, String imei) {

        String analyticsReportUrl = UrlConst.getAnalyticsReportAddressUrl();

        // Each value is concatenated as given, so a null roleId, oaid or imei goes out as the text
        // "null"; with type register and roleId 42 the query starts ?type=register&roleId=42.
        StringBuffer sb = new StringBuffer(analyticsReportUrl).append("?type=" + functionType)
                .append("&roleId=" + roleId)
                .append("&oaid=" + oaid)
                .append("&imei=" + imei);

        // Nothing is returned to the caller and a failure is not retried; both callbacks only
        // write a debug log.
        HttpUtils.get(sb.toString(), new Callback() {

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.d(TAG + "analytics report fail");
            }

            @Override
            public void onResponse(Response response) {
                LogUtils.d(TAG + "analytics report success");
            }
        });
    }

    public void reportPurchase(String functionType,int amount) {
        String analyticsReportUrl = UrlConst.getAnalyticsReportAddressUrl();

        // Only type and amount are sent, with the amount exactly as the caller passed it.
        StringBuffer sb = new StringBuffer(analyticsReportUrl).append("?type=" + functionType)
                .append("&amount=" + amount);

        HttpUtils.get(sb.toString(), new Callback() {
            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.d(TAG + "analytics report fail");
            }

            @Override
            public void onResponse(Response response) {
                LogUtils.d(TAG + "analytics report success");
            }
        });
    }
}
