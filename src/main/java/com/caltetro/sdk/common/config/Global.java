/*
 * Holds manifest meta-data values loaded by HtsdOpenSDK.init.
 */
package com.caltetro.sdk.common.config;

import android.content.Context;

import com.caltetro.sdk.utils.AppInfoUtils;

/**
 * 说明：sdk运行时常量，取自应用清单的 meta-data
 */
public class Global {
    /** sdk服务端地址，以 / 结尾 */
    public static String SDK_SERVER_URL = "";

    /**
     * If HTSD_SERVER_URL is missing, getString on the Bundle returns null, so SDK_SERVER_URL
     * becomes null rather than "".
     */
    public static void initDate(Context context) {
        SDK_SERVER_URL = AppInfoUtils.getMetaDataString(context, "HTSD_SERVER_URL");
    }
}
