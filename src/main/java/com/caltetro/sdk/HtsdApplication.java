package com.caltetro.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.caltetro.sdk.analytics.DorratiaAnalyticsSDK;
import com.caltetro.sdk.common.utils.MdidSHelper;
import com.caltetro.sdk.login.thirdlogin.JiGuangManager;
import com.caltetro.sdk.utils.SharedPreferencesHelper;

/**
 * 说明：Application配置
 */
public class HtsdApplication extends Application {

	/**
	 * Login, device id lookup and analytics start on a process start only once the player has
	 * agreed to the privacy dialog; before that, HtsdOpenSDK.init starts them on agreeing.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		if (!(boolean) SharedPreferencesHelper.getInstance(this).getSharedPreference("privacy_is_agree", false)) {
			return;
		}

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
