package com.caltetro.sdk.login.thirdlogin;

import android.content.Context;

/**
 * Stand-in for the JiGuang third-party sign-in SDK (not served by any registry): it only keeps
 * the application context that the SDK would start with.
 */
public class JiGuangManager {
    private static JiGuangManager instance;

    private Context context;

    public synchronized static JiGuangManager getInstance() {
        if (instance == null) {
            instance = new JiGuangManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
