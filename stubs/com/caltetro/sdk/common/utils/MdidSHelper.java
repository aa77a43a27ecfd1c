package com.caltetro.sdk.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the vendor OAID service (a device service, not served by any registry): it takes
 * the device's ANDROID_ID as the id and keeps it for DevUtil.getOaid.
 */
public class MdidSHelper {
    private static MdidSHelper instance;

    private String oaid = "";

    public synchronized static MdidSHelper getInstance() {
        if (instance == null) {
            instance = new MdidSHelper();
        }
        return instance;
    }

    public void getDeviceIds(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        oaid = androidId != null ? androidId : "";
    }

    public String getOaid() {
        return oaid;
    }
}
