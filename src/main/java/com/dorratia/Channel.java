/*
 * Connects the AbstractSDK contract to HtsdOpenSDK. applicationImplement reads gameId from params.
 * init registers callbacks that pass init, logout and account-switch events on to
 * dorratiaCallback. A successful login keeps the player id in a static field and hands a JSON of
 * the login data to loginSuccess, and toPay then builds HtsdPayParams from a JSON order using that
 * player id and gameId. Calls must therefore run in the order applicationImplement, init, login,
 * toPay. Of the lifecycle hooks, only pause, resume and permission results reach the SDK.
 */
package com.dorratia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.dorratia.cdk.AbstractSDK;
import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;
import com.caltetro.sdk.HtsdOpenSDK;
import com.caltetro.sdk.HtsdPayParams;
import com.caltetro.sdk.HtsdReportConstant;
import com.caltetro.sdk.IInitCallback;
import com.caltetro.sdk.ILoginCallback;
import com.caltetro.sdk.IPayCallback;
import com.caltetro.sdk.LoginInfo;

import org.json.JSONObject;

public class Channel extends AbstractSDK {
	/**
	 * Static, so every instance shares it; it is written only when login succeeds with non-null
	 * info and is read by toPay.
	 */
	private static String playerID;
	
	/**
	 * Stays 0 until applicationImplement parses it from params.
	 */
	private static int gameId = 0;
	
	/**
	 * Set by init and reused by onRequestPermissionsResult, whose signature carries no activity.
	 */
	Activity activity;
	
	@Override
	protected void applicationImplement(Application application) {
		// With null params neither gameId nor the SDK's onApplication is set up. A missing or
		// non-numeric "gameId" makes parseInt throw NumberFormatException.
		if(params!=null){
			gameId = Integer.parseInt((String) params.get("gameId"));
		
			HtsdOpenSDK.getInstance().onApplication(application, gameId);
		}
	}
	@Override
	protected void toPay(final Activity activity,JSONObject payInfo,PayOrder payOrderInfo) {
		if (payInfo!= null) {
				// This local params hides the inherited params field inside this block.
				HtsdPayParams params = new HtsdPayParams();
				params.setPlayerId(playerID); 
				params.setGameId(gameId);
				params.setRoleLevel(payInfo.optInt("roleLevel", 0));
				params.setRoleName(payInfo.optString("roleName",""));
		        params.setRoleId(payInfo.optString("roleId",""));
		        params.setProductId(payInfo.optString("productId",""));
		        params.setProductName(payInfo.optString("productName",""));
		        // Absent fields take the defaults given here, for example amount 100 and roleLevel
		        // 0; time uses optInt, so it falls back to 0.
		        params.setAmount(payInfo.optInt("amount", 100));
		        params.setExt(payInfo.optString("ext", ""));
		        params.setTime(payInfo.optInt("time"));
		        params.setGameOrderNo(payInfo.optString("gameOrderNo", ""));
		        params.setSign(payInfo.optString("sign", ""));
		        
		        // Each outcome becomes a fixed code for dorratiaCallback: -996 success, -998
		        // failure, -994 cancel. The SDK's orderId and message strings are not passed on.
		        HtsdOpenSDK.getInstance().pay(activity, params, new IPayCallback(){
		        	@Override
		        	public void onSuccess(String orderId){
		        		if (dorratiaCallback != null) {
		                    dorratiaCallback.onPayResult(-996,"支付成功");
		                }
		        	}
		        	@Override
		        	public void onFail(String error){
		        		if (dorratiaCallback!= null){
		        			dorratiaCallback.onPayResult(-998, "支付失败");
		        		}
		        	}
		        	@Override
		        	public void onPayCancel(String message){
		        		if (dorratiaCallback != null) {
		                    dorratiaCallback.onPayResult(-994,"支付取消");
		                }
		        	}
		        });		
		} else {
			// With a null payInfo the caller gets -995, but nothing is logged when the callback is
			// null.
			if (dorratiaCallback != null) {
                Log.e("[DorratiaOpenSDK]","支付失败");
				dorratiaCallback.onPayResult(-995,"支付失败");
			}
		}
	}
	
	@Override
	public void init(Activity activity,DorratiaCallback callback) {
		this.activity = activity;
		dorratiaCallback = callback;
		// Both logout and onSwitchAccount end in onLogout, so the caller sees an account switch as
		// a plain logout, and the LoginInfo passed to onSwitchAccount is dropped.
		HtsdOpenSDK.getInstance().init(this.activity, new IInitCallback(){
			@Override
			public void onInitSuccess(){
				// 初始化成功
				Log.i("[DorratiaOpenSDK]","初始化成功");
				if (dorratiaCallback != null){
					dorratiaCallback.onInitResult(0,"初始化成功");
				}
			}

			@Override
			public void onInitFailed(){
				// 初始化失败
				Log.e("[DorratiaOpenSDK]","初始化失败");
				if (dorratiaCallback != null){
					dorratiaCallback.onInitResult(-1,"初始化失败");
				}
			}
			@Override
			public void logout() {
				// 注销回调
				Log.e("[DorratiaOpenSDK]","注销成功");
				if (dorratiaCallback != null){
					dorratiaCallback.onLogout();
				}
			}
			@Override
			public void onSwitchAccount(LoginInfo info){
				Log.e("[DorratiaOpenSDK]","切换账号");
				if (dorratiaCallback != null){
					dorratiaCallback.onLogout();
				}
			}
		});
	}
	
	@Override
	public void login(Activity activity) {
		HtsdOpenSDK.getInstance().login(activity, new ILoginCallback(){
			@Override
			public void onLoginSuccess(LoginInfo info){
				// 登录成功回调
				Log.d("[DorratiaOpenSDK]", "htsd get token success");
		        if (info != null) {
					Log.d("[DorratiaOpenSDK]", "htsd playerId:"+info.getPlayerId());
					try {
						// Stored before the JSON is built, so the player id stays set even when a
						// put throws and the catch reports failure.
						playerID = info.getPlayerId();
					    JSONObject jsObj = new JSONObject();
					    jsObj.put("playerId",info.getPlayerId());
					    jsObj.put("timestamp", info.getTimestamp());
					    jsObj.put("sign", info.getSign());
					    jsObj.put("age",info.getAge());
					    // launchCode is the channel string HumeSDK reads for the login's activity.
					    jsObj.put("launchCode", HumeSDK.getChannel(activity));
					    loginSuccess(jsObj);
					} catch (Exception e){
						Log.d("[DorratiaOpenSDK]", "登录异常");
						if (dorratiaCallback != null){
							// Every failed login path, whether exception, null info, cancel or SDK
							// failure, reports -999 with null data.
							dorratiaCallback.onLoginResult(-999, null);
						}
					}	
		        }else {
		        	Log.d("[DorratiaOpenSDK]", "htsd login fail");
		        	if (dorratiaCallback != null){
		        		dorratiaCallback.onLoginResult(-999, null);
		        	}
		        }
			}
			@Override
			public void onLoginCancel(String message){
				// 登录取消回调
				if (dorratiaCallback != null){
					dorratiaCallback.onLoginResult(-999, null);
				}
			}
			@Override
			public void onLoginFailed(String message){
				// 登录失败回调
				if (dorratiaCallback != null){
					dorratiaCallback.onLoginResult(-999, null);
				}
			}
		});
	}
	@Override
	public void report(Activity activity, int type,RoleInfo roleInfo) {
		Log.i("[DorratiaOpenSDK]", type+"数据上报成功");
		// Only type 2 reaches the SDK, as CREATE_ROLE with the role id; other types are logged as
		// a success and not sent. roleInfo is read only in this branch.
		if (type == 2){
			HtsdOpenSDK.getInstance().report(activity, HtsdReportConstant.CREATE_ROLE, roleInfo.getRoleId());
		}
	}
	@Override
	public void gameEventReport(Activity activity,String category,
			final String eventName, final String eventValue) {
		// The name match ignores case, and a null eventName throws NullPointerException. The
		// valid-creation report sends an empty value.
		if (eventName.equalsIgnoreCase("CreateRoleValid")){
			Log.i("[DorratiaOpenSDK]", eventName+"有效创角数据上报成功");
			HtsdOpenSDK.getInstance().report(activity, HtsdReportConstant.CREATE_ROLE_VALID, "");
		}
	}
	@Override
	public void logout(Activity activity) {

	}
	@Override
	public void exit(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}

	
	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onPause(Activity activity) {
		HtsdOpenSDK.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		HtsdOpenSDK.getInstance().onResume(activity);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}
	@Override
	public void onStart(Activity activity) {
		
	}
	@Override
	public void onStop(Activity activity) {	
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Uses the activity stored by init, which is still null if init has not run.
		HtsdOpenSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

}
