package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance's analytics client (an analytics service, not served by any registry):
 * it sends nothing and logs each call under the tag "AppLog" with what it was given.
 */
public class AppLog {
    static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init appId=" + config.appId + " channel=" + config.channel + " uri=" + config.uriConfig
                + " play=" + config.enablePlay + " ab=" + config.abEnable + " autoStart=" + config.autoStart);
    }

    public static void setUserUniqueID(String userUniqueId) {
        Log.d(TAG, "setUserUniqueID " + userUniqueId);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
