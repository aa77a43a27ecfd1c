/*
 * Device model, API level, Android release and manufacturer, read straight from android.os.Build
 * with no caching or formatting.
 */
package com.quavodor.qm;

import android.os.Build;

/**
 * 设备信息
 */
class DeviceUtils {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getDeviceSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }
}
