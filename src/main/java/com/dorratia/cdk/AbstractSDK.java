/*
 * Base for channel adapters: each subclass implements the abstract lifecycle, login, pay and
 * report methods, while params and dorratiaCallback are kept here for all of them. Subclasses pass
 * the channel's login JSON to loginSuccess, which turns it into LoginParams and hands it to the
 * game callback.
 */
package com.dorratia.cdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

/**
 * 说明：渠道适配基类，DorratiaOpenSDK 通过它调用渠道
 */
public abstract class AbstractSDK {
    /** onApplication 传入的参数 */
    protected Map<String, Object> params;

    /** init 传入的游戏回调 */
    protected DorratiaCallback dorratiaCallback;

    /**
     * Application-level setup hook, separate from the per-activity init.
     */
    protected abstract void applicationImplement(Application application);

    /**
     * Receives the pay data both as raw JSON and as a PayOrder.
     */
    protected abstract void toPay(Activity activity, JSONObject payInfo, PayOrder payOrderInfo);

    public abstract void init(Activity activity, DorratiaCallback callback);

    public abstract void login(Activity activity);

    public abstract void report(Activity activity, int type, RoleInfo roleInfo);

    public abstract void gameEventReport(Activity activity, String category, String eventName, String eventValue);

    public abstract void logout(Activity activity);

    public abstract void exit(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    /**
     * Unlike the HtsdOpenSDK variant, this receives no Activity.
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 渠道登录成功：playerId 作为 openId 和 snOpenId，渠道数据原样放入 snUserInfoJson
     */
    protected void loginSuccess(JSONObject json) {
        // playerId fills both openId and snOpenId. For missing keys optString gives "" and optLong
        // gives 0.
        LoginParams loginParams = new LoginParams();
        loginParams.setOpenId(json.optString("playerId"));
        loginParams.setSnOpenId(json.optString("playerId"));
        loginParams.setTimestamp(json.optLong("timestamp"));
        loginParams.setSign(json.optString("sign"));
        loginParams.setSnUserInfoJson(json.toString());
        // The result is dropped when no callback is stored; otherwise it is passed with the fixed
        // code -997.
        if (dorratiaCallback != null) {
            dorratiaCallback.onLoginResult(-997, loginParams);
        }
    }
}
