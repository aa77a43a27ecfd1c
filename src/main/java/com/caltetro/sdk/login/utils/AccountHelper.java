/*
 * Stores and clears the logged-in account name and open id in the SDK preferences.
 * HtsdOpenSDK.onResume reads the same two keys to decide whether to show the floating view, so the
 * key strings must match.
 */
package com.caltetro.sdk.login.utils;

import android.content.Context;

import com.caltetro.sdk.utils.SharedPreferencesHelper;

/**
 * 说明：账号缓存，有缓存时显示悬浮窗
 */
public class AccountHelper {
    private static final String KEY_ACCOUNT_NAME = "dorratia_account_name";
    private static final String KEY_OPEN_ID = "dorratia_open_id";

    public static void saveAccount(Context context, String accountName, String openId) {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context);
        helper.put(KEY_ACCOUNT_NAME, accountName);
        helper.put(KEY_OPEN_ID, openId);
    }

    public static void clearCache(Context context) {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context);
        helper.remove(KEY_ACCOUNT_NAME);
        helper.remove(KEY_OPEN_ID);
    }
}
