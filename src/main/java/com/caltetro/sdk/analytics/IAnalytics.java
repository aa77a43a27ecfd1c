package com.caltetro.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 说明：分析渠道接口类
 */
public interface IAnalytics {
    /**
     * Implemented by the DorratiaAnalyticsSDK facade and by ToutiaoAnalytics, where
     * init(Application) does nothing and init(Context) sets up.
     */
    void init(Application application);

    void init(Context context);

    void setUserUniqueID(String userUniqueID);

    void onCreateRole(Context context,String roleId);

    void onCreateRoleValid(Context context);

    void onPurchase(EventPurchaseOrder eventPurchaseOrder);

    void exit();

    void onResume(Activity activity);

    void onPause(Activity activity);

}
