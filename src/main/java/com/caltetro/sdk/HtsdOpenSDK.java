/*
 * Entry point a host game calls in a fixed order: onApplication stores the game id, init shows the
 * privacy dialog once and starts device-id, permission and analytics work, then login,
 * switchAccount and pay open SDK activities. Those activities receive their callbacks and order
 * data through static fields set just before startActivity, so each call overwrites the previous
 * values and the last caller wins. Consent, the cached account and the floating view are shared
 * with DialogView, AccountHelper, LoginActivity and FloatingViewManager through preferences and
 * singletons. The host activity must forward onResume, onPause and onRequestPermissionsResult for
 * the floating view and the permission result to work.
 */
package com.caltetro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.caltetro.sdk.analytics.DorratiaAnalyticsSDK;
import com.caltetro.sdk.common.config.Global;
import com.caltetro.sdk.common.utils.IPrivacyCallback;
import com.caltetro.sdk.common.utils.MdidSHelper;
import com.caltetro.sdk.common.utils.PermissionsUtils;
import com.caltetro.sdk.common.views.DialogView;
import com.caltetro.sdk.login.LoginActivity;
import com.caltetro.sdk.login.floatview.FloatingViewManager;
import com.caltetro.sdk.login.thirdlogin.JiGuangManager;
import com.caltetro.sdk.login.utils.AccountHelper;
import com.caltetro.sdk.pay.PayActivity;
import com.caltetro.sdk.utils.LogUtils;
import com.caltetro.sdk.utils.SharedPreferencesHelper;

/**
 * 说明：sdk管理类
 */
public class HtsdOpenSDK {
    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls share one
     * instance.
     */
    private static HtsdOpenSDK instance;

    /**
     * Set only by onApplication; stays 0 until that runs.
     */
    public static int mGameId;

    /**
     * 登录初始化回调
     */
    public static IInitCallback callback;

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private HtsdOpenSDK() {
    }

    public synchronized static HtsdOpenSDK getInstance() {
        if (instance == null) {
            instance = new HtsdOpenSDK();
        }
        return instance;
    }

    /**
     * step1.(使用sdk的)游戏的Application的onCreate方法中调用此方法
     * @param application 应用
     * @param gameId 游戏id
     */
    public void onApplication(Application application,Integer gameId) {
        // LogUtils.d prints only after setDebug(true), so call setDebug before onApplication to
        // see this line.
        LogUtils.d("application invoking");

        // Unboxing the Integer means a null gameId throws NullPointerException here.
        mGameId = gameId;

    }

    /**
     * step2.(使用sdk的)游戏的SplashActivity方法中调用此方法初始化sdk头条
     *
     * @param activity 上下文(必须是activity)
     */
    public void init(final Activity activity, IInitCallback loginInitCallback) {
        // Global values load before the consent check, so UrlConst sees the server URL on both the
        // dialog path and the immediate success path.
        LogUtils.d("init invoking");

        // Stored statically, but the dialog and permission callbacks below report through the
        // captured parameter, not this field.
        callback = loginInitCallback;

        //初始化常量
        Global.initDate(activity);

        //检测隐私协议是否已经点击，若已经点击不需要再给权限和加载头条
        boolean isPrivacyAgree = (boolean) SharedPreferencesHelper.getInstance(activity).getSharedPreference("privacy_is_agree", false);
        // Consent comes from the privacy_is_agree preference, default false. When it is already
        // true, success is reported at once, with no dialog or permission check.
        if (!isPrivacyAgree) {
            //若未点击，先展示隐私协议
            DialogView.showPrivacyDialog(activity, new IPrivacyCallback() {
                // By the time this runs, DialogView has already saved privacy_is_agree as true, so
                // a later launch takes the else branch even if this flow is interrupted.
                @Override
                public void onAgree() {
                    //同意后才启动极光和获取oaid
                    JiGuangManager.getInstance().init(activity);
                    // Device ids are fetched only after consent; DevUtil.getOaid later reads the
                    // value MdidSHelper holds from this call.
                    MdidSHelper.getInstance().getDeviceIds(activity);
                    //点击同意，给权限再加载头条
                    PermissionsUtils.getInstance().chekPermissions(activity, new PermissionsUtils.IPermissionsResult() {
                        // Granted and denied both start analytics and report success, so a refused
                        // permission never blocks init.
                        @Override
                        public void passPermissons() {
                            LogUtils.d("------ 权限通过 ------");
                            //加载头条
                            DorratiaAnalyticsSDK.getInstance().init(activity);
                            loginInitCallback.onInitSuccess();
                        }

                        @Override
                        public void forbitPermissons() {
                            LogUtils.d("------ 用户拒绝权限  ------");
                            //加载头条
                            DorratiaAnalyticsSDK.getInstance().init(activity);
                            loginInitCallback.onInitSuccess();
                        }
                    });
                }

                // Refusing consent ends the whole process, so onInitSuccess is never called on
                // this path.
                @Override
                public void onRefuse() {
                    //点击不同意，直接关闭app
                    System.exit(0);
                }
            });
        } else {
            //以及点击过隐私协议，直接初始化成功
            loginInitCallback.onInitSuccess();
        }
    }

    /**
     * step3.登录游戏  ，唤起SDK登录页面
     *
     * @param activity      上下文(必须是activity)
     * @param loginCallback 登录回调
     */
    public void login(Activity activity, ILoginCallback loginCallback) {
        // Example: if login is called twice before the first LoginActivity reports, only the
        // second callback receives the result.
        LogUtils.d("login invoking");

        // Callback and mode reach LoginActivity through static fields, not the Intent, so each
        // call replaces the previous values.
        LoginActivity.loginCallback = loginCallback;

        // Reset to false so the result goes to loginCallback even if switchAccount ran earlier.
        LoginActivity.isSwitchAccount = false;

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(
                activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 切换账号
     * @param activity
     */
    public void switchAccount(final Activity activity) {
        // In switch mode LoginActivity reports through the static callback set in init by calling
        // onSwitchAccount rather than onLoginSuccess, and a back press reports nothing.
        LogUtils.d("login invoking");
        // Only the mode flag changes; the callback from the last login call stays in place.
        LoginActivity.isSwitchAccount = true;

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(
                activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * step4.充值
     *
     * @param activity    上下文(必须是Activity)
     * @param orderParams 充值信息实体
     * @param payCallback 充值回调信息
     */
    public void pay(Activity activity, HtsdPayParams orderParams, IPayCallback payCallback) {
        // PayActivity reads payOrderParams in onCreate, so both statics must be set before
        // startActivity, as done here.
        LogUtils.d("pay invoking");
        //唤起充值面板
        PayActivity.payOrderParams = orderParams;
        PayActivity.payCallback = payCallback;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(
                activity, PayActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 设置Debug模式
     * @param isDebug
     */
    public void setDebug(boolean isDebug) {
        // The flag is global, so it switches log output for every SDK class at once.
        LogUtils.setDebug(isDebug);
    }

    /**
     * 用户登出
     */
    public void logout(Activity activity) {
        LogUtils.d("logout invoking");
        // Clears only the cached account; the floating view and analytics user id are left as they
        // are.
        AccountHelper.clearCache(activity);
    }

    /**
     * 退出游戏，清除账号缓存，销毁悬浮窗
     * @param activity
     */
    public void exit(Activity activity) {
        // Unlike logout, exit also removes the floating view and clears the Toutiao user id.
        LogUtils.d("exit invoking");
        // Clearing the cache first means a following onResume finds no account and does not attach
        // the floating view again.
        AccountHelper.clearCache(activity);
        FloatingViewManager.getFloatingViewManager().remove();
        DorratiaAnalyticsSDK.getInstance().exit();
    }

    /**
     * 数据上报支持
     *
     * @param roleId 角色id
     */
    public void report(Activity activity, int reportId, String roleId) {

        // Only CREATE_ROLE uses roleId; CREATE_ROLE_VALID ignores it.
        switch (reportId) {
            // Case labels need HtsdReportConstant values that are compile-time constants; a
            // reportId matching neither case does nothing.
            case HtsdReportConstant.CREATE_ROLE: {
                DorratiaAnalyticsSDK.getInstance().onCreateRole(activity, roleId);
                break;
            }
            case HtsdReportConstant.CREATE_ROLE_VALID: {
                DorratiaAnalyticsSDK.getInstance().onCreateRoleValid(activity);
            }

        }
    }

    /**
     * activity 的onResume方法中调用
     *
     * @param activity 当前activity
     */
    public void onResume(Activity activity) {
        // Both cached values default to empty strings and must be non-empty for the floating view
        // to attach.
        String cacheName = (String) SharedPreferencesHelper.getInstance(activity).getSharedPreference("dorratia_account_name", "");
        String cacheOpenId = (String) SharedPreferencesHelper.getInstance(activity).getSharedPreference("dorratia_open_id", "");
        // TextUtils.isEmpty treats null and "" alike, so one missing key is enough to keep the
        // view hidden.
        if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(cacheOpenId)) {
            //有账号的时候，才需要显示悬浮窗
            FloatingViewManager.getFloatingViewManager().attach(activity);
        }
        // Analytics onResume runs whether or not an account is cached.
        DorratiaAnalyticsSDK.getInstance().onResume(activity);
    }

    /**
     * activity 的onPause方法中调用
     *
     * @param activity 当前activity
     */
    public void onPause(Activity activity) {
        // Paired with onResume: the floating view is removed on every pause and attached again on
        // resume when an account is cached.
        FloatingViewManager.getFloatingViewManager().remove();
        DorratiaAnalyticsSDK.getInstance().onPause(activity);
    }

    /**
     * activity 的onRequestPermissionsResult方法中调用
     *
     * @param activity 当前activity
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwards the host activity's permission results to PermissionsUtils, whose check is
        // started in init.
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

}
