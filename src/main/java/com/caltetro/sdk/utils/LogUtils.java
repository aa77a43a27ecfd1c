/*
 * Debug logging under one tag, off until setDebug(true); the flag is a plain static shared by all
 * callers.
 */
package com.caltetro.sdk.utils;

import android.util.Log;

/**
 * 说明：sdk日志，debug模式下才输出
 */
public class LogUtils {
    private static final String TAG = "HtsdSdk";

    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }
}
