package com.bytedance.applog;

import android.util.Log;

/**
 * Stand-in for ByteDance's game event helper (an analytics service, not served by any registry):
 * it sends nothing and logs each event under the tag "AppLog" with what it was given.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d(AppLog.TAG, "register method=" + method + " success=" + isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.d(AppLog.TAG, "create_gamerole roleId=" + roleId);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(AppLog.TAG, "purchase type=" + contentType + " name=" + contentName + " id=" + contentId
                + " number=" + contentNumber + " channel=" + paymentChannel + " currency=" + currency
                + " success=" + isSuccess + " amount=" + currencyAmount);
    }
}
