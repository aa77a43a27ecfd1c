/*
 * Builds endpoint URLs by appending a path to Global.SDK_SERVER_URL, so init must run first.
 */
package com.caltetro.sdk.common.config;

/**
 * 说明：sdk服务端接口地址
 */
public class UrlConst {

    /** 数据上报 */
    public static String getAnalyticsReportAddressUrl() {
        return Global.SDK_SERVER_URL + "analytics/report";
    }
}
