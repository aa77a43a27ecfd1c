/*
 * End-to-end tests driven through AppTestBase. Each starts the app, sends game messages as JSON
 * over the Egret bridge, and checks the replies, views, logs, files and requests that reach the
 * local server. Together they cover start-up, consent, login, account switching, payment, the
 * charge switch, reports, the cache and the lifecycle.
 */
package com.quavodor.qm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caltetro.sdk.HtsdOpenSDK;
import com.caltetro.sdk.HtsdReportConstant;
import com.caltetro.sdk.common.utils.DevUtil;
import com.caltetro.sdk.login.LoginActivity;
import com.caltetro.sdk.pay.PayActivity;
import com.dorratia.cdk.ChargeSwitch;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test for each of the app's jobs, run as the app runs. */
public class AppJobsTest extends AppTestBase {
    /**
     * A pay message whose data mirrors the PayOrder fields; with BillingService unpaid it drives
     * the pay screen.
     */
    static final String ORDER = "{\"key\":\"pay\",\"data\":{\"areaId\":\"1\",\"areaName\":\"s1\",\"roleId\":\"r1\","
            + "\"roleName\":\"hero\",\"roleLevel\":9,\"vipGrade\":3,\"productId\":\"p6\",\"productName\":\"60 gems\","
            + "\"productDescribe\":\"gems\",\"gameOrderNo\":\"g1\",\"amount\":1999,\"extension\":\"x\","
            + "\"timestamp\":1700000000,\"sign\":\"s\"}}";

    @Test
    public void startRegistersTheGameAndShowsTheStartUpLayout() {
        // Only the launch runs, so the consent dialog is still showing; the SDK's game id is
        // checked against the value held in ComConst.gameId.
        launch();
        assertTrue(app instanceof MyApplication);
        assertEquals(42, HtsdOpenSDK.mGameId);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(FrameLayout.class, content.getClass());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void agreeingToPrivacyAsksForPermissionsAndStartsTheGame() {
        // The ANDROID_ID is set before onCreate runs again so the app sees it; DevUtil.getOaid
        // returns it only after the positive button is pressed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        app.onCreate();
        launch();
        assertNotEquals("dev1", DevUtil.getOaid(app));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("dev1", DevUtil.getOaid(app));
        // No permissions were pre-granted, so agreeing asks for the three, and the Egret runtime
        // does not exist until they are answered.
        assertNull(egret());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granting all three lets init run and log its app id, and the launch view's ImageView
        // appears.
        assertTrue(logs("AppLog").contains("init appId=100001"));
        assertNotNull(find(egret().getRootFrameLayout(), ImageView.class));
    }

    @Test
    public void loginFromTheLaunchViewReachesTheGame() throws Exception {
        // loggedIn signs in as alice on the SDK login screen; the reply under key login carries
        // the fields checked below.
        loggedIn("alice");
        JSONObject data = awaitToGame("login").getJSONObject("data");
        assertEquals(32, data.getString("openId").length());
        assertEquals(data.getString("openId"), data.getString("snOpenId"));
        assertEquals("qm_sn_key", data.getString("snKey"));
        assertEquals("qm_zone_key", data.getString("zoneKey"));
        assertEquals(32, data.getString("sign").length());
        assertTrue(data.getLong("timestamp") > 0);
        // snUserInfoJson is itself a JSON string and must be parsed again.
        assertEquals(data.getString("openId"), new JSONObject(data.getString("snUserInfoJson")).getString("playerId"));
        assertEquals("android", data.getString("nat_device"));
        assertTrue(data.has("dev_model") && data.has("dev_sdk") && data.has("dev_version") && data.has("dev_firm"));
        // A successful login removes the launch view.
        assertNull(find(egret().getRootFrameLayout(), ImageView.class));
    }

    @Test
    public void floatingViewShowsWhileLoggedInAndLogsOut() throws Exception {
        loggedIn("alice");
        // Once logged in, the floating button appears on resume; item 1 of its menu switches
        // account.
        controller.pause().resume();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Button floating = find(content, Button.class);
        assertNotNull(floating);
        floating.performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        // The last message to the game is the bare switchAccount notice, and the button stays gone
        // even after another resume.
        assertEquals("{\"key\":\"switchAccount\"}", egret().getMessagesToGame().get(sentCount() - 1));
        assertNull(find(content, Button.class));
        controller.pause().resume();
        assertNull(find(content, Button.class));
    }

    @Test
    public void switchAccountFromTheGameLogsOutAndShowsTheLaunchView() throws Exception {
        loggedIn("alice");
        // A switchAccount from the game is answered with the same key, brings back the launch view
        // and clears logined.
        fromGame("{\"key\":\"switchAccount\"}");
        assertEquals("{\"key\":\"switchAccount\"}", egret().getMessagesToGame().get(sentCount() - 1));
        assertNotNull(find(egret().getRootFrameLayout(), ImageView.class));
        assertFalse(GameSdkUtils.logined);
    }

    @Test
    public void payUnpaidAnswersResCodeZero() throws Exception {
        loggedIn("alice");
        fromGame(ORDER);
        // started picks up the PayActivity that the pay message launched; its button pays while
        // BillingService is unpaid, which tearDown restores after each test.
        PayActivity pay = started(activity, PayActivity.class);
        find(pay.getWindow().getDecorView(), Button.class).performClick();
        assertEquals(0, awaitToGame("pay").getJSONObject("data").getInt("resCode"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void chargeOpenAnswersThePlatformSwitch() throws Exception {
        startGame();
        fromGame("{\"key\":\"chargeopen\"}");
        // awaitToGame returns the newest chargeopen reply, so the second check sees the answer
        // given after setOpen(false).
        assertEquals(1, awaitToGame("chargeopen").getJSONObject("data").getInt("isGamePay"));
        ChargeSwitch.setOpen(false);
        fromGame("{\"key\":\"chargeopen\"}");
        assertEquals(0, awaitToGame("chargeopen").getJSONObject("data").getInt("isGamePay"));
    }

    @Test
    public void roleCreationReachesAnalyticsAndTheReportServer() throws Exception {
        startGame();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A fixed IMEI makes the report URL predictable; the empty MockResponse answers the single
        // report request.
        shadowOf(telephony).setDeviceId("860000000000001");
        server.enqueue(new MockResponse());
        fromGame("{\"key\":\"gamereport\",\"data\":{\"type\":2,\"paramData\":{\"areaId\":\"1\",\"areaName\":\"a%20b\","
                + "\"roleId\":\"r7\",\"roleName\":\"hero\",\"roleLevel\":1,\"vipGrade\":0,\"moneyNum\":0,\"rolePower\":5}}}");
        assertTrue(logs("AppLog").contains("create_gamerole roleId=r7"));
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        // Type 2 becomes a register report with roleId r7, an empty oaid and the IMEI set above.
        assertEquals("/analytics/report?type=register&roleId=r7&oaid=&imei=860000000000001", report.getPath());
        // Type 6 with only a pointName ends in the channel's valid-role log line.
        fromGame("{\"key\":\"gamereport\",\"data\":{\"type\":6,\"paramData\":{\"pointName\":\"carnet_5\"}}}");
        assertTrue(logs("[DorratiaOpenSDK]").contains("CreateRoleValid有效创角数据上报成功"));
    }

    @Test
    public void eventReportReachesTheChannel() {
        startGame();
        // An event with name, key and value reaches the channel, which logs the same line the type
        // 6 check matches.
        fromGame("{\"key\":\"eventreport\",\"data\":{\"name\":\"CreateRoleValid\",\"key\":\"lv\",\"value\":5}}");
        assertTrue(logs("[DorratiaOpenSDK]").contains("CreateRoleValid有效创角数据上报成功"));
    }

    @Test
    public void cleanDeletesTheCache() throws Exception {
        startGame();
        // A nested file shows the delete is recursive; afterwards even rootPath is gone and the
        // reply says OK!.
        File cached = new File(UpdateProxy.rootPath, "res/a.json");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "a".getBytes());
        fromGame("{\"key\":\"clean\"}");
        assertFalse(new File(UpdateProxy.rootPath).exists());
        assertEquals("OK!", awaitToGame("clean").getJSONObject("data").getString("clean"));
    }

    @Test
    public void cacheSetupClearsTheCacheOnANewVersionOnly() throws Exception {
        startGame();
        assertEquals(app.getExternalFilesDir(null) + "/game_cache/", UpdateProxy.rootPath);
        File cached = new File(UpdateProxy.rootPath, "a.json");
        Files.write(cached.toPath(), "a".getBytes());
        // The first setup stores 1.0.1 and wipes the cache, rootPath included, so the parent is
        // recreated before writing again; the same version a second time keeps the file.
        fromGame("{\"key\":\"cache_setup\",\"data\":{\"version\":\"1.0.1\"}}");
        assertFalse(cached.exists());
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "a".getBytes());
        fromGame("{\"key\":\"cache_setup\",\"data\":{\"version\":\"1.0.1\"}}");
        assertTrue(cached.exists());
    }

    @Test
    public void resUpdateDownloadsEachFileIntoTheCache() throws Exception {
        startGame();
        server.enqueue(new MockResponse().setBody("A"));
        // The full CDN URL is requested as /res/a.json because the client only rewrites scheme,
        // host and port; the reply gives the relative url with isOk 1, and the body lands under
        // rootPath.
        fromGame("{\"key\":\"res_update\",\"data\":{\"list\":[\"https://cdn.game.example/res/a.json\"]}}");
        JSONObject answer = awaitToGame("res_update").getJSONObject("data");
        assertEquals("res/a.json", answer.getString("url"));
        assertEquals(1, answer.getInt("isOk"));
        assertEquals("/res/a.json", server.takeRequest().getPath());
        assertEquals("A", new String(Files.readAllBytes(new File(UpdateProxy.rootPath, "res/a.json").toPath())));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        // A 404 for a relative URL. Since awaitToGame returns the newest res_update, the loop
        // waits for a second message so the isOk 0 checked is this one, not the earlier success.
        fromGame("{\"key\":\"res_update\",\"data\":{\"list\":[\"res/b.json\"]}}");
        for (int i = 0; i < 100 && sentCount() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, awaitToGame("res_update").getJSONObject("data").getInt("isOk"));
        // A failed download writes no file.
        assertFalse(new File(UpdateProxy.rootPath, "res/b.json").exists());
    }

    @Test
    public void sendToSaveWritesTheGameDataIntoTheCache() throws Exception {
        startGame();
        // SEND_TO_SAVE is a separate bridge channel from SEND_TO_NATIVE; the test polls for the
        // five bytes of hello instead of assuming the write is done when the call returns.
        egret().callFromGame(GameSdkUtils.SEND_TO_SAVE, "{\"url\":\"https://cdn.game.example/save/d.json\",\"data\":\"hello\"}");
        File saved = new File(UpdateProxy.rootPath, "save/d.json");
        for (int i = 0; i < 100 && saved.length() < 5; i++) {
            Thread.sleep(50);
        }
        assertEquals("hello", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void pauseAndResumeReachTheRuntimeAndAnalytics() {
        startGame();
        controller.pause();
        // Pause stops the Egret runtime and is logged to analytics; resume restarts both.
        assertFalse(egret().isRunning());
        assertTrue(logs("AppLog").contains("onPause MainActivity"));
        controller.resume();
        assertTrue(egret().isRunning());
        assertTrue(logs("AppLog").contains("onResume MainActivity"));
    }

    @Test
    public void backEndsTheProcessThroughTheSdkExit() {
        startGame();
        // The back key must end the process through System.exit, which exits intercepts.
        assertTrue(exits(() -> activity.onBackPressed()));
    }

    @Test
    public void channelSdkCallsForACaller() throws Exception {
        loggedIn("alice");
        HtsdOpenSDK sdk = HtsdOpenSDK.getInstance();
        // With debug on, the login call is logged; switchAccount sets
        // LoginActivity.isSwitchAccount and starts an activity.
        sdk.setDebug(true);
        sdk.switchAccount(activity);
        assertTrue(LoginActivity.isSwitchAccount);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logs("HtsdSdk").contains("login invoking"));
        sdk.setDebug(false);
        server.enqueue(new MockResponse());
        // A direct CREATE_ROLE report hits the same register path as type 2 sent from the game.
        sdk.report(activity, HtsdReportConstant.CREATE_ROLE, "r1");
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/analytics/report?type=register&roleId=r1"));
        // After the SDK logout no floating button returns on resume, and exit clears the analytics
        // user id.
        sdk.logout(activity);
        controller.pause().resume();
        assertNull(find(activity.findViewById(android.R.id.content), Button.class));
        sdk.exit(activity);
        assertTrue(logs("AppLog").contains("setUserUniqueID null"));
    }
}
