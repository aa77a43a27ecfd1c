/*
 * Reports game events to the ByteDance AppLog SDK when its classes are present and an app id is
 * set in the manifest meta-data. One flag, isInitSuccess, gates every event method. The
 * constructor sets it only if AppLog loads by reflection, and init(Context) clears it when no app
 * id is found, after which all calls return without doing anything. Events map to GameReportHelper
 * calls, and exit clears the user id.
 */
package com.caltetro.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.caltetro.sdk.utils.AppInfoUtils;
import com.caltetro.sdk.utils.LogUtils;
import com.caltetro.sdk.utils.ReflexUtil;
import com.caltetro.sdk.utils.StringUtils;

/**
 * 说明：头条数据统计实现
 */
public class ToutiaoAnalytics implements IAnalytics {

    private static ToutiaoAnalytics instance;
    private static String TAG = "ToutiaoAnalytics";
    /**
     * Stays false when the AppLog class is absent, so no AppLog call is reached without the
     * library.
     */
    private boolean isInitSuccess = false;

    private ToutiaoAnalytics() {
        //检测头条sdk是否存在
        if (ReflexUtil.getClass("com.bytedance.applog.AppLog") != null) {
            isInitSuccess = true;
            LogUtils.d(TAG + "isInitSuccess:" + isInitSuccess);
        }
    }

    public synchronized static ToutiaoAnalytics getInstance() {
        if (instance == null) {
            instance = new ToutiaoAnalytics();
        }
        return instance;
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void init(Context context) {
        LogUtils.d(TAG + "toutiao init");
        // The meta-data value is read as an int and joined with "" to get the string id InitConfig
        // takes. A missing or non-integer value reads as 0 and counts as no id.
        int appId = AppInfoUtils.getMetaDataInt(context, "HTSD_TOUTIAO_APP_ID");
        String toutiaoAppId = appId == 0 ? "" : appId + "";
        // Both failures share this path and leave the flag false, so later calls do nothing even
        // if init runs again.
        if (!isInitSuccess || StringUtils.isEmpty(toutiaoAppId)) {
            isInitSuccess = false;
            LogUtils.d(TAG + "ToutiaoAnalytics init fail,toutiao class not find or htsdtoutiaoappid is null");
            return;
        } else {
            // The channel read here is only logged; InitConfig below gets the fixed string "1".
            String channel = HumeSDK.getChannel(context);
            LogUtils.d(TAG + "toutiao init start,channel:" + channel);
            InitConfig config = new InitConfig(toutiaoAppId, "1");
            config.setUriConfig(0);//传入0为中国地区
            config.setEnablePlay(true);
            config.setAbEnable(true);
            config.setAutoStart(true);
            AppLog.init(context, config);
        }
    }

    @Override
    public void setUserUniqueID(String userUniqueId) {
        if (!isInitSuccess) return;
        LogUtils.d(TAG + "setUserUniqueID");
        // Passed through unchanged; exit() later resets it to null.
        AppLog.setUserUniqueID(userUniqueId);
    }

    @Override
    public void onPurchase(EventPurchaseOrder eventPurchaseOrder) {
        if (null == eventPurchaseOrder) return;
        if (!isInitSuccess) return;
        LogUtils.d(TAG + "onPurchase");
        // The amount is divided by 100 using integer division, so 650 reports as 6 and 99 as 0.
        // Quantity is fixed at 1, the currency at "¥" and success at true.
        GameReportHelper.onEventPurchase(eventPurchaseOrder.getProductType(),
                eventPurchaseOrder.getProductName(),
                eventPurchaseOrder.getProductId(), 1, eventPurchaseOrder.getPayChannel(),
                "¥",true, eventPurchaseOrder.getAmount().intValue()/100);
    }

    @Override
    public void exit() {
        if (!isInitSuccess) return;
        LogUtils.d(TAG + "exit");
        //清理当前的用户id
        AppLog.setUserUniqueID(null);
    }

    @Override
    public void onResume(Activity activity) {
        if (!isInitSuccess) return;
        LogUtils.d(TAG + "onResume");
        AppLog.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!isInitSuccess) return;
        LogUtils.d(TAG + "onPause");
        AppLog.onPause(activity);
    }

    @Override
    public void onCreateRole(Context context,String roleId) {
        if (!isInitSuccess) return;
        LogUtils.d(TAG + "onRegister");
        // Each role creation first logs a successful register via "phone", then sends the role
        // event.
        GameReportHelper.onEventRegister("phone", true);
        //创建游戏角色事件
        GameReportHelper.onEventCreateGameRole(roleId);
    }

    @Override
    public void onCreateRoleValid(Context context) {
        if (!isInitSuccess) return;
        // Only writes a log; nothing is sent to AppLog.
        LogUtils.d(TAG + "onEventCreateGameRole");
    }
}
