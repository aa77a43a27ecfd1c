/*
 * Connects the platform SDK to the Egret game that runs in the native player. Game messages arrive
 * as JSON on named external interfaces and are routed by key either to SDK calls (login, logout,
 * pay, role and event reports, the pay-switch query) or to local cache work. SDK callbacks go the
 * other way, turned into keyed JSON messages for the game. Order matters: init must run first, and
 * only an SDK init result of 0 makes the activity build the player, which then calls
 * initEgretNative to register the listeners. State shared by both directions lives in static
 * fields: the activity, the SDK-ready flag and the logged-in flag that guards repeated login and
 * logout.
 */
package com.quavodor.qm;

import android.util.Log;

import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.cdk.LoginParams;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge between the Dorratia SDK and the Egret game: the game calls sendToNative and
 * sendToSave, and native replies through sendToJS. Every message is JSON shaped as {"key": ...,
 * "data": {...}}.
 */
class GameSdkUtils {
    public static String SEND_TO_JS = "sendToJS";
    public static String SEND_TO_NATIVE = "sendToNative";
    public static String SEND_TO_SAVE = "sendToSave";
    private static String TAG = "[GameSdkUtils]";
    private static String SEND_TAG = "[NativeToGame]";
    private static String RECEIVE_TAG = "[GameToNative]";

    /**
     * Stays null until initEgretNative runs; sendToGame and nativeListenerEvent check it and do
     * nothing while it is null.
     */
    public static EgretNativeAndroid egretNative = null;

    public static MainActivity activity = null;
    /**
     * Set true only by an init result of code 0; a login request from the game that arrives
     * earlier sets reqLogin instead of calling the SDK.
     */
    public static Boolean htOpenSDK_Inited = false;
    public static Boolean reqLogin = false;
    /**
     * Set by a login result of -997 and cleared in onLogout; gameLogin skips while it is true and
     * gameLogout skips while it is false.
     */
    public static Boolean logined = false;

    /**
     * Passed unchanged as the second argument of the SDK login call in gameLogin.
     */
    public static boolean isNormal = true;

    /**
     * Must run once from the activity's onCreate before anything else here, because every callback
     * below and every later SDK call use the activity stored here.
     */
    public static void init(MainActivity mainActivity) {
        activity = mainActivity;
        DorratiaOpenSDK.getInstance().init(activity, new DorratiaCallback() {
            @Override
            public void onInitResult(int code, String msg) {
                // Only code 0 starts the game; any other init result is logged and the Egret
                // player is not created from this path.
                if ( code == 0 ) {
                    htOpenSDK_Inited = true;
                    activity.initEgretNative();
                }
                else {
                    Log.d(TAG, "平台初始化回调失败！" + msg);
                }
            }

            @Override
            public void onLoginResult(int code, LoginParams params) {
                JSONObject jsonObject = null;
                // Any other code is only logged: the game gets no login message and the launch
                // image is not hidden.
                if ( code == -997 ) {//游戏内登录成功
                    logined = true;
                    activity.hideLoadingView();
                    // If any login field below fails, the whole payload is dropped and nothing is
                    // sent.
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("openId", params.getOpenId());
                        jsonObject.put("snKey", DorratiaOpenSDK.getInstance().getSnKey());
                        jsonObject.put("zoneKey", DorratiaOpenSDK.getInstance().getZoneKey());
                        jsonObject.put("snOpenId", params.getSnOpenId());
                        jsonObject.put("timestamp", params.getTimestamp());
                        jsonObject.put("sign", params.getSign());
                        String snUserInfoJson = params.getSnUserInfoJson();
                        // snUserInfoJson is added only when the SDK returned one, so its absence
                        // in the game's data is normal.
                        if ( snUserInfoJson != null ) {
                            jsonObject.put("snUserInfoJson", snUserInfoJson);
                        }
                    } catch ( JSONException e ) {
                        Log.d(TAG, "登录数据错误！");
                        e.printStackTrace();
                        jsonObject = null;
                    }
                    if ( jsonObject != null ) {
                        try {
                            // Device fields go into the same object, so the game receives login
                            // and device data in a single login message.
                            jsonObject.put("is_native", "1");
                            jsonObject.put("nat_device", "android");
                            jsonObject.put("dev_model", DeviceUtils.getDeviceModel());
                            jsonObject.put("dev_sdk", DeviceUtils.getDeviceSDK());
                            jsonObject.put("dev_version", DeviceUtils.getDeviceAndroidVersion());
                            jsonObject.put("dev_firm", DeviceUtils.getDeviceManufacturer());
                        }catch ( JSONException e ) {
                            // 设备数据出错时仍发送登录数据
                        }
                    }
                    if ( jsonObject != null ) {
                        sendToGame(SendKey.login, jsonObject);
                    }
                }
                else {
                    Log.d(TAG, "平台登录失败！code:" + code);
                }
            }

            @Override
            public void onSwitchAccount(LoginParams params) {
                Log.d(TAG, "onSwitchAccount，平台切换账号回调!");
            }

            @Override
            public void onLogout() {
                // Clearing logined first lets a later login request reach the SDK again; the
                // launch image comes back so a tap can start login, and the game is told with a
                // switchAccount message that has no data.
                logined = false;
                Log.d(TAG, "onLogout，游戏登出回调!");
                activity.showLoadingView();
                sendToGame(SendKey.switchAccount, null);
            }

            @Override
            public void onPayResult(int code, String orderNo) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    // Only code -996 maps to resCode 1 and every other code to 0; orderNo is not
                    // passed to the game.
                    jsonObject.put("resCode", code == -996 ? 1 : 0);
                }catch ( JSONException e ) {
                    jsonObject = null;
                    e.printStackTrace();
                }
                if ( jsonObject != null ) {
                    sendToGame(SendKey.pay, jsonObject);
                }
            }

            @Override
            public void onExit() {
                Log.d(TAG, "onExit，退出回调!");
                // Ends the whole process through exitGame.
                activity.exitGame();
            }

            @Override
            public void onGamePay(Boolean isGamePay) {
                Log.d(TAG, "平台充值开关状态：" + isGamePay);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    // The switch state is sent as 1 or 0; for example, true gives
                    // {"key":"chargeopen","data":{"isGamePay":1}}.
                    jsonObject.put("isGamePay", isGamePay ? 1 : 0);
                }catch ( JSONException e ) {
                    jsonObject = null;
                    Log.d(TAG, e.getMessage());
                }
                if ( jsonObject != null ) {
                    sendToGame(SendKey.chargeopen, jsonObject);
                }
            }
        });
    }

    /**
     * The activity calls this right after creating the player and before its GL check, so the
     * listeners are registered even when the player later fails to start.
     */
    public static void initEgretNative(EgretNativeAndroid egretAndroid) {
        egretNative = egretAndroid;
        nativeListenerEvent();
    }

    private static void nativeListenerEvent() {
        if ( egretNative == null ) {
            Log.d(TAG, "egretNative为空，监听事件错误！");
            return;
        }
        //接收游戏信息
        egretNative.setExternalInterface(SEND_TO_NATIVE, new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String data) {
                try {
                    // Each message must be a JSON object with a string key and an optional object
                    // data; {"key":"clean"} routes with null data, while a missing key or a data
                    // that is not an object throws and the message is only logged.
                    JSONObject jsonObject = new JSONObject(data);
                    String key = jsonObject.getString("key");
                    JSONObject childJsonObject = null;
                    if ( jsonObject.has("data") ) {
                        childJsonObject = jsonObject.getJSONObject("data");
                    }
                    receiveGameMsgHandler(key, childJsonObject);
                }catch ( JSONException e ) {
                    Log.d(RECEIVE_TAG, "接收游戏信息数据格式错误！" + data);
                }
            }
        });
        //缓存数据
        egretNative.setExternalInterface(SEND_TO_SAVE, new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String data) {
                // Each non-null payload is saved on a new thread, so the player's callback returns
                // at once.
                if ( data != null ) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UpdateProxy.saveCacheData(data);
                        }
                    }).start();
                }
            }
        });
        // These three player channels only log state and error reports.
        egretNative.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {
                Log.e(TAG, "Get @onState: " + data);
            }
        });
        egretNative.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {
                Log.e(TAG, "Get @onError: " + data);
            }
        });
        egretNative.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {
                Log.e(TAG, "Get @onJSError: " + data);
            }
        });
    }

    /**
     * Dispatches on exact key equality; a key that matches no branch is ignored without a log.
     */
    private static void receiveGameMsgHandler(String key, JSONObject data) {
        if ( key == null || key.equals("") ) {
            Log.d(RECEIVE_TAG, "接收游戏信息key错误！");
            return;
        }
        // Before the SDK is initialized, the request is only recorded in reqLogin and no login
        // starts here.
        if ( key.equals(SendKey.login) ) {
            if ( htOpenSDK_Inited ) {
                gameLogin();
            }
            else {
                reqLogin = true;
            }
            return;
        }
        if ( key.equals(SendKey.pay) ) {
            gamePay(data);
            return;
        }
        if ( key.equals(SendKey.chargeopen) ) {
            // Nothing is sent back from this call here; the game learns the switch state only
            // through onGamePay.
            DorratiaOpenSDK.getInstance().isGamePay();
            return;
        }
        if ( key.equals(SendKey.clean) ) {
            cleanCache();
            return;
        }
        if ( key.equals(SendKey.switchAccount) ) {
            // Asks the SDK to log out; the switchAccount message to the game is sent from
            // onLogout, not from here.
            gameLogout();
            return;
        }
        if ( key.equals(SendKey.gamereport) ) {
            gameReport(data);
            return;
        }
        if ( key.equals(SendKey.cache_setup) ) {
            UpdateProxy.cacheSetup(data);  /** 游戏发来 设置值 */
            return;
        }
        if ( key.equals(SendKey.res_update) ) {
            UpdateProxy.updateRes(data);
            return;
        }
        if ( key.equals(SendKey.eventreport) ) { /** 打点事件上报 */
            // Needs string "name" and "key" and an integer "value" in data. If data or any of them
            // is missing, the event is dropped.
            if ( data == null ) {
                Log.d(TAG, "打点事件数据错误!");
                return;
            }
            try {
                // For example, data {"name":"lv_up","key":"lv","value":10} reports event lv_up
                // with params {"lv":10}.
                eventReport(data.getString("name"), data.getString("key"), data.getInt("value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * 玩家登录
     */

    public static void gameLogin() {
        //避免重复获取SDK登陆
        if ( logined ) {
            return;
        }
        // The launch image's tap handler also calls this, so the guard above stops a second SDK
        // login while a session is recorded.
        DorratiaOpenSDK.getInstance().login(activity, isNormal);
    }

    private static void gameLogout() {
        // A logout is requested only while a login is recorded.
        if ( !logined ) {
            return;
        }
        DorratiaOpenSDK.getInstance().logout(activity);
    }


    /**
     * 游戏充值
     */

    private static void gamePay(JSONObject data) {
        if ( data == null ) {
            Log.d(TAG, "充值订单数据错误!");
            return;
        }
        PayOrder payOrder = null;
        // All fourteen order fields are required: if one is missing, getString or getInt throws
        // JSONException, the order is dropped and logged, and no payment starts.
        try {
            payOrder = new PayOrder();
            payOrder.setAreaId(data.getString("areaId"));
            payOrder.setAreaName(data.getString("areaName"));
            payOrder.setRoleId(data.getString("roleId"));
            payOrder.setRoleName(data.getString("roleName"));
            payOrder.setRoleLevel(data.getInt("roleLevel"));
            // vipGrade is read as text and then parsed, so both 3 and "3" in the JSON give 3.
            payOrder.setVipGrade(Integer.valueOf(data.getString("vipGrade")));
            payOrder.setProductId(data.getString("productId"));
            payOrder.setProductName(data.getString("productName"));
            payOrder.setProductDescribe(data.getString("productDescribe"));
            payOrder.setGameOrderNo(data.getString("gameOrderNo"));
            payOrder.setAmount(data.getInt("amount"));
            payOrder.setExtension(data.getString("extension"));
            payOrder.setTimestamp(data.getInt("timestamp"));
            payOrder.setSign(data.getString("sign"));
        }catch ( JSONException e ) {
            payOrder = null;
            Log.e(TAG, e.getMessage());
        }
        if ( payOrder != null ) {
            DorratiaOpenSDK.getInstance().pay(activity, payOrder);
        }
    }

    /**
     * 游戏信息上报： 创建角色，登陆游戏，升级。。。
     */

    private static void gameReport(JSONObject data) {
        if ( data == null ) {
            Log.d(TAG, "游戏上报数据错误!");
            return;
        }
        try {
            // Needs an integer type and an object paramData; a missing field or an areaName that
            // cannot be decoded lands in the catch below and nothing is reported.
            int rptType = data.getInt("type");
            JSONObject paramData = data.getJSONObject("paramData");
            // Type 6 never reaches report(): pointName carnet_5 sends a CreateRoleValid event, and
            // any other pointName is only logged.
            if ( rptType == 6 ) {
                // 类型6只上报有效创角事件
                String pointName = paramData.getString("pointName");
                if ( pointName.equals("carnet_5") ) {
                    Log.e(TAG, rptType + "数据上报,有效创角！！");
                    DorratiaOpenSDK.getInstance().gameEventReport(
                            activity,
                            "",
                            "CreateRoleValid",
                            ""
                    );
                }
                Log.e(TAG, rptType + "跳过上报: " + pointName);
                return;
            }
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setAreaId(paramData.getString("areaId"));
            // areaName arrives URL-encoded and is decoded as UTF-8; for example, S1%20East becomes
            // S1 East, and a plus sign also becomes a space.
            roleInfo.setAreaName(URLDecoder.decode(paramData.getString("areaName"), "utf-8"));
            roleInfo.setRoleId(paramData.getString("roleId"));
            roleInfo.setRoleName(paramData.getString("roleName"));
            roleInfo.setRoleLevel(paramData.getInt("roleLevel")); //角色等级
            roleInfo.setVipGrade(paramData.getInt("vipGrade")); //VIP等级
            roleInfo.setMoneyNum(paramData.getInt("moneyNum"));
            roleInfo.setRolePower( paramData.getInt("rolePower"));//角色战力
            // Every type other than 6 is passed to the SDK unchanged as the report type.
            DorratiaOpenSDK.getInstance().report(activity, rptType, roleInfo);
            Log.e(TAG, rptType + "数据上报,角色等级:" + roleInfo.getRoleLevel());
        }catch ( Exception e ) {
            Log.e(TAG, "数据上报异常：" + e.getMessage());
        }
    }

    /**
     * Returns without a log for a null or empty name or key; otherwise sends one event whose
     * params are a one-entry JSON object, so (lv_up, lv, 10) gives {"lv":10}.
     */
    public static void eventReport(String eventName, String paramKey, int paramVal) {
        if (eventName == null || eventName.equals("")) {
            return;
        }
        if (paramKey == null || paramKey.equals("")) {
            return;
        }
        String jsonString = "";
        try {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put(paramKey, paramVal);
            JSONObject obj = new JSONObject(param);
            jsonString = obj.toString();
            DorratiaOpenSDK.getInstance().gameEventReport(activity, "", eventName, jsonString);
            Log.e(TAG, "打点事件" + eventName + jsonString);
        } catch (Exception e) {
            Log.e(TAG, "打点事件上报错误!");
            e.printStackTrace();
        }
    }

    /** 清除缓存 */
    private static void cleanCache() {
        // Deletes the cache root, then replies to the game with clean and {"clean":"OK!"} without
        // checking whether the deletion succeeded.
        Log.d(TAG, "清除缓存!");
        /** 缓存地址 */
        FileUnit.deleteFile(UpdateProxy.rootPath);
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("clean", "OK!");
            GameSdkUtils.sendToGame(SendKey.clean, jsonObject);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送信息到游戏端
     */

    public static void sendToGame(String key, JSONObject data) {
        // Messages sent before initEgretNative are dropped, not queued.
        if ( egretNative == null ) {
            Log.d(SEND_TAG, "egretNative为空，发送信息失败！");
            return;
        }
        if ( key == null || key.equals("") ) {
            Log.d(SEND_TAG, "发送数据key为空！");
            return;
        }
        // Wraps data under the data field, so (pay, {"resCode":1}) sends
        // {"key":"pay","data":{"resCode":1}}; null data leaves the field out, as in the
        // switchAccount notice from onLogout.
        String jsonString = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            if ( data != null ) {
                jsonObject.put("data", data);
            }
            jsonString = jsonObject.toString();
        }catch ( Exception e ) {
            jsonString = null;
            Log.d(SEND_TAG, "json对象toString()错误！");
        }
        if ( jsonString != null ) {
            egretNative.callExternalInterface(SEND_TO_JS, jsonString);
        }
    }

}
