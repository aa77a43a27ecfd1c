/*
 * Facade that forwards every analytics call to the ToutiaoAnalytics singleton. Role creation and
 * purchases are also reported to the server through AnalyticsReportUtil: "register" carries the
 * role id plus the oaid and IMEI from DevUtil, and "purchase" carries the amount.
 */
package com.caltetro.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.caltetro.sdk.common.utils.DevUtil;

/**
 * 说明：数据统计入口，转发到头条sdk并上报服务端
 */
public class DorratiaAnalyticsSDK implements IAnalytics {
    private static DorratiaAnalyticsSDK instance;

    public synchronized static DorratiaAnalyticsSDK getInstance() {
        if (instance == null) {
            instance = new DorratiaAnalyticsSDK();
        }
        return instance;
    }

    /**
     * Any argument whose static type is Application selects this overload, and ToutiaoAnalytics
     * leaves it empty.
     */
    @Override
    public void init(Application application) {
        ToutiaoAnalytics.getInstance().init(application);
    }

    @Override
    public void init(Context context) {
        ToutiaoAnalytics.getInstance().init(context);
    }

    @Override
    public void setUserUniqueID(String userUniqueID) {
        ToutiaoAnalytics.getInstance().setUserUniqueID(userUniqueID);
    }

    @Override
    public void onCreateRole(Context context,String roleId) {
        ToutiaoAnalytics.getInstance().onCreateRole(context,roleId);
        // The server report is sent even when Toutiao reporting is off, because that call just
        // returns early.
        AnalyticsReportUtil.getInstance().report("register",roleId,DevUtil.getOaid(context),DevUtil.getCurrentImei(context));
    }

    @Override
    public void onCreateRoleValid(Context context) {
        ToutiaoAnalytics.getInstance().onCreateRoleValid(context);
    }

    @Override
    public void onPurchase(EventPurchaseOrder eventPurchaseOrder) {
        ToutiaoAnalytics.getInstance().onPurchase(eventPurchaseOrder);
        // Unlike the Toutiao call, this line needs a non-null order and a non-null amount, since
        // getAmount() is unboxed to int.
        AnalyticsReportUtil.getInstance().reportPurchase("purchase",eventPurchaseOrder.getAmount());
    }

    @Override
    public void exit() {
        ToutiaoAnalytics.getInstance().exit();
    }

    @Override
    public void onResume(Activity activity) {
        ToutiaoAnalytics.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ToutiaoAnalytics.getInstance().onPause(activity);
    }


}
