/*
 * Reads device identifiers: the oaid held by MdidSHelper and the IMEI. The IMEI is "" when the
 * permission is missing, the id is null or the call throws.
 */
package com.caltetro.sdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 说明：设备标识
 */
public class DevUtil {

    /** MdidSHelper 取到的 oaid：同意隐私协议时或之后的进程启动时获取 */
    public static String getOaid(Context context) {
        return MdidSHelper.getInstance().getOaid();
    }

    /** 有 READ_PHONE_STATE 权限时取 IMEI，否则为空 */
    public static String getCurrentImei(Context context) {
        // READ_PHONE_STATE is one of the permissions PermissionsUtils requests during init, so a
        // refusal there makes this return "".
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }
}
