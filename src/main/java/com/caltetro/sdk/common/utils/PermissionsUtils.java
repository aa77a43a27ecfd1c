/*
 * Requests the phone-state and storage permissions at runtime and reports one combined result.
 * chekPermissions either passes at once or stores the callback and starts a request. The host
 * activity must forward onRequestPermissionsResult so the stored callback is fired and cleared.
 */
package com.caltetro.sdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：sdk权限申请
 */
public class PermissionsUtils {
    /**
     * Results with any other request code are ignored, so the host can forward all of its
     * permission results here.
     */
    private static final int REQUEST_CODE = 1001;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static PermissionsUtils instance;

    /**
     * Pending callback between request and result; only one can be pending, so a second request
     * replaces the first.
     */
    private IPermissionsResult permissionsResult;

    public interface IPermissionsResult {

        void passPermissons();

        void forbitPermissons();
    }

    private PermissionsUtils() {
    }

    public synchronized static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * 只申请未授予的权限，全部已授予时直接通过
     */
    public void chekPermissions(Activity activity, IPermissionsResult result) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
            return;
        }
        // Saved before requesting because the result arrives later through the forwarded
        // onRequestPermissionsResult.
        permissionsResult = result;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The null check also ignores a repeated delivery after the callback has been consumed.
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        IPermissionsResult result = permissionsResult;
        // Cleared before notifying, so a callback that starts another check does not lose its new
        // pending callback.
        permissionsResult = null;
        // One denial is enough to report forbit: results {granted, denied, granted} give
        // forbitPermissons. An empty grantResults array reports pass.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result.forbitPermissons();
                return;
            }
        }
        result.passPermissons();
    }
}
