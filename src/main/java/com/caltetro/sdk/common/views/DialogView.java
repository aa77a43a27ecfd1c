/*
 * Shows the modal privacy dialog used by HtsdOpenSDK.init. Agreeing stores privacy_is_agree=true
 * in the SDK preferences before calling onAgree, which lets later init calls skip the dialog;
 * refusing stores nothing.
 */
package com.caltetro.sdk.common.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.caltetro.sdk.common.utils.IPrivacyCallback;
import com.caltetro.sdk.utils.SharedPreferencesHelper;

/**
 * 说明：sdk弹窗
 */
public class DialogView {

    /**
     * 隐私协议弹窗，必须选择同意或不同意才能关闭
     */
    public static void showPrivacyDialog(final Activity activity, final IPrivacyCallback callback) {
        // setCancelable(false) blocks back presses and outside taps, so the two buttons are the
        // only way out.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved first, so consent is recorded before device-id, permission and
                        // analytics work starts.
                        SharedPreferencesHelper.getInstance(activity).put("privacy_is_agree", true);
                        callback.onAgree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onRefuse();
                    }
                })
                .show();
    }
}
