/*
 * Single entry point the game calls; every request is forwarded to one Channel, created in
 * onApplication, which must run before any other call because until then channel is null. Payment
 * flattens a PayOrder into a JSONObject and hands both to the channel. Logout and exit tell the
 * game through the channel's dorratiaCallback right after the channel's own step. The Activity
 * lifecycle and result methods are passed straight through, and zoneKey and snKey are kept here
 * for later reads.
 */
package com.dorratia.cdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorratia.Channel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 说明：平台入口，游戏的请求都经由它交给渠道适配 Channel
 */
public class DorratiaOpenSDK {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DorratiaOpenSDK instance;

    private AbstractSDK channel;
    private String zoneKey;
    private String snKey;

    private DorratiaOpenSDK() {
    }

    /**
     * Synchronized so two threads making the first call cannot create two instances.
     */
    public synchronized static DorratiaOpenSDK getInstance() {
        if (instance == null) {
            instance = new DorratiaOpenSDK();
        }
        return instance;
    }

    /**
     * 渠道从 params 读取 gameId，gameId 和 tsKey 不再保存
     */
    public void onApplication(Application application, int gameId, String zoneKey, String snKey, String tsKey, Map<String, Object> params) {
        this.zoneKey = zoneKey;
        this.snKey = snKey;
        // Replaces any earlier channel, so a second onApplication starts over with a fresh
        // Channel.
        channel = new Channel();
        // params is assigned before applicationImplement runs, so the channel already sees them
        // during that call.
        channel.params = params;
        channel.applicationImplement(application);
    }

    public String getSnKey() {
        return snKey;
    }

    public String getZoneKey() {
        return zoneKey;
    }

    public void init(Activity activity, DorratiaCallback callback) {
        channel.init(activity, callback);
    }

    /**
     * 渠道登录不区分登录方式，isNormal 不再传递
     */
    public void login(Activity activity, boolean isNormal) {
        channel.login(activity);
    }

    public void pay(Activity activity, PayOrder order) {
        // Only these ten fields reach the JSON; areaId, areaName, vipGrade and productDescribe
        // travel only inside the order object. With the app tests' order, amount goes in as 1999.
        JSONObject payInfo = new JSONObject();
        try {
            payInfo.put("roleLevel", order.getRoleLevel());
            payInfo.put("roleName", order.getRoleName());
            payInfo.put("roleId", order.getRoleId());
            payInfo.put("productId", order.getProductId());
            payInfo.put("productName", order.getProductName());
            payInfo.put("amount", order.getAmount());
            payInfo.put("ext", order.getExtension());
            payInfo.put("time", order.getTimestamp());
            payInfo.put("gameOrderNo", order.getGameOrderNo());
            payInfo.put("sign", order.getSign());
        } catch (JSONException e) {
            // If any put fails, the channel gets a null payInfo but still receives the full order.
            payInfo = null;
        }
        channel.toPay(activity, payInfo, order);
    }

    public void report(Activity activity, int type, RoleInfo roleInfo) {
        channel.report(activity, type, roleInfo);
    }

    public void gameEventReport(Activity activity, String category, String eventName, String eventValue) {
        channel.gameEventReport(activity, category, eventName, eventValue);
    }

    public void logout(Activity activity) {
        channel.logout(activity);
        // The game is told only after the channel's logout returns; this uses the callback the
        // channel holds, so the channel must already have one.
        channel.dorratiaCallback.onLogout();
    }

    public void exit(Activity activity) {
        channel.exit(activity);
        channel.dorratiaCallback.onExit();
    }

    /**
     * 平台充值开关
     */
    public void isGamePay() {
        // Reads the switch at call time: after ChargeSwitch.setOpen(false) the game receives
        // false, which the app sends on as isGamePay 0.
        channel.dorratiaCallback.onGamePay(ChargeSwitch.isOpen());
    }

    /**
     * This and the lifecycle and result methods below only forward to the channel, with arguments
     * unchanged.
     */
    public void onStart(Activity activity) {
        channel.onStart(activity);
    }

    public void onRestart(Activity activity) {
        channel.onRestart(activity);
    }

    public void onResume(Activity activity) {
        channel.onResume(activity);
    }

    public void onPause(Activity activity) {
        channel.onPause(activity);
    }

    public void onStop(Activity activity) {
        channel.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        channel.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        channel.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
