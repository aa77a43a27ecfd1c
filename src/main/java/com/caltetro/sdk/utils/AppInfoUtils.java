/*
 * Reads application meta-data from the manifest. When the package lookup fails or there is no
 * meta-data, an empty Bundle is used, so missing keys give 0 from getMetaDataInt and null from
 * getMetaDataString.
 */
package com.caltetro.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 说明：读取应用清单中的 meta-data
 */
public class AppInfoUtils {

    public static int getMetaDataInt(Context context, String name) {
        return getMetaData(context).getInt(name);
    }

    public static String getMetaDataString(Context context, String name) {
        return getMetaData(context).getString(name);
    }

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
