package com.caltetro.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.caltetro.sdk.analytics.DorratiaAnalyticsSDK;
import com.caltetro.sdk.common.utils.MdidSHelper;
import com.caltetro.sdk.login.thirdlogin.JiGuangManager;

/**
 * 说明：Application配置
 */
public class HtsdApplication extends Application {

	/**
	 * Login, device id lookup and analytics all start on every process start, before and
	 * regardless of the privacy consent check in HtsdOpenSDK.init.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		//极光第三方登录
		JiGuangManager.getInstance().init(this);
		//oaid
		MdidSHelper.getInstance().getDeviceIds(this);
		//初始化头条
		DorratiaAnalyticsSDK.getInstance().init(this);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
