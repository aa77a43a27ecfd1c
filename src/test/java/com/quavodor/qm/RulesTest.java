/*
 * Drives the app under Robolectric through its error and edge paths. It feeds messages in as the
 * game would through the stubbed Egret runtime, answers the privacy dialog and the permission
 * request, and works the login screen, pay screen and floating view. It also sends report points
 * and resource-cache requests. Each test then checks what came out: messages kept for the game,
 * started activities, toasts, dialogs, log lines, files on disk and requests reaching the mock web
 * server. The stub switches are static, such as BillingService.setPaid, so a test that sets one
 * leaves it set in the same JVM unless something resets it.
 */
package com.quavodor.qm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;

import com.caltetro.sdk.common.utils.DevUtil;
import com.caltetro.sdk.login.LoginActivity;
import com.caltetro.sdk.pay.BillingService;
import com.caltetro.sdk.pay.PayActivity;
import com.caltetro.sdk.utils.SharedPreferencesHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends AppTestBase {

    // Messages from the game

    @Test
    public void malformedMessagesAreDropped() {
        startGame();
        // Four shapes that must all be refused: text that is not JSON, an object with no key, a
        // pay message whose data is an array rather than an object, and an eventreport with no
        // data.
        fromGame("not json");
        fromGame("{\"data\":{}}");
        fromGame("{\"key\":\"pay\",\"data\":[1]}");
        fromGame("{\"key\":\"eventreport\"}");
        // None of the four may produce a reply to the game or open a screen.
        assertEquals(0, sentCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only the non-JSON case is checked in the log, where the error text is followed directly
        // by the raw message it got.
        assertTrue(logs("[GameToNative]").contains("接收游戏信息数据格式错误！not json"));
    }

    // Privacy and permissions

    @Test
    public void refusingPrivacyEndsTheProcess() {
        launch();
        // The negative button of the privacy dialog must end the process, and the runtime must
        // never have been built.
        assertTrue(exits(() -> clickDialog(AlertDialog.BUTTON_NEGATIVE)));
        assertNull(egret());
    }

    @Test
    public void deniedPermissionsStillStartTheGame() {
        launch();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The request code comes from the last recorded permission request. The grant array has
        // one entry per entry of PERMISSIONS, and here only the first is denied.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(egret());
        // Even after a denial the cache root must be the files directory plus game_cache/,
        // trailing slash included.
        assertEquals(app.getFilesDir() + "/game_cache/", UpdateProxy.rootPath);
    }

    @Test
    public void aLaterStartSkipsTheDialog() {
        startGame();
        // The runtime held in GameSdkUtils is dropped so that the second launch has to build its
        // own.
        GameSdkUtils.egretNative = null;
        // A new ANDROID_ID and a second app.onCreate show that the id is read again on each start;
        // the stub MdidSHelper takes it from ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev2");
        app.onCreate();
        assertEquals("dev2", DevUtil.getOaid(app));
        // Clearing the recorded dialogs makes the null check below see only dialogs raised by this
        // second launch.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(egret());
    }

    // Login and the floating view

    @Test
    public void anEmptyAccountIsRefusedOnTheLoginScreen() {
        startGame();
        find(egret().getRootFrameLayout(), ImageView.class).performClick();
        // An account of only spaces must count as empty, so the input is trimmed before the check
        // and the screen stays open.
        LoginActivity login = signIn(activity, "  ");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(0, sentCount());
    }

    @Test
    public void backOnTheLoginScreenCancels() {
        startGame();
        find(egret().getRootFrameLayout(), ImageView.class).performClick();
        LoginActivity login = started(activity, LoginActivity.class);
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals(0, sentCount());
        // Back must finish login without a message to the game and log a platform login failure
        // with code -999.
        assertTrue(logs("[GameSdkUtils]").contains("平台登录失败！code:-999"));
    }

    @Test
    public void aSwitchFromTheFloatingViewReachesTheGameAsSwitchAccount() {
        loggedIn("alice");
        // Pausing and resuming is what brings up the floating view, which the next line looks for.
        controller.pause().resume();
        find(activity.findViewById(android.R.id.content), Button.class).performClick();
        // Lets the posted work run so that the dialog exists before it is read.
        idle();
        // The first item of the dialog list leads to a new sign-in.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        signIn(activity, "bob");
        // Alice's login left one message; signing bob in must add only the switchAccount message
        // at index 1, not another login reply.
        assertEquals(2, sentCount());
        assertEquals("{\"key\":\"switchAccount\"}", egret().getMessagesToGame().get(1));
    }

    @Test
    public void theFloatingViewNeedsBothCachedValues() {
        startGame();
        // Only the account name is cached, so with the other value missing no floating Button may
        // appear after resume.
        SharedPreferencesHelper.getInstance(app).put("dorratia_account_name", "alice");
        controller.pause().resume();
        assertNull(find(activity.findViewById(android.R.id.content), Button.class));
    }

    // Pay

    @Test
    public void aPaidOrderAnswersResCodeOneAndReportsThePurchase() throws Exception {
        loggedIn("alice");
        // Makes the billing stub answer paid with an order id; being static, this stays set for
        // later tests in the same JVM.
        BillingService.setPaid(true);
        // An empty 200 answer for the purchase report that the paid order sends.
        server.enqueue(new MockResponse());
        fromGame(AppJobsTest.ORDER);
        find(started(activity, PayActivity.class).getWindow().getDecorView(), Button.class).performClick();
        assertEquals(1, awaitToGame("pay").getJSONObject("data").getInt("resCode"));
        // The purchase log shows amount=19 while the report path carries 1999; 1999 / 100 in
        // integer arithmetic is 19. The trailing newline stops a longer amount such as 199 from
        // matching.
        assertTrue(logs("AppLog").contains("amount=19\n"));
        // Waits up to five seconds for the report request to reach the mock server.
        assertEquals("/analytics/report?type=purchase&amount=1999", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void backOnThePayScreenCancels() throws Exception {
        loggedIn("alice");
        fromGame(AppJobsTest.ORDER);
        started(activity, PayActivity.class).onBackPressed();
        // Leaving the pay screen by back must answer resCode 0, not 1.
        assertEquals(0, awaitToGame("pay").getJSONObject("data").getInt("resCode"));
    }

    @Test
    public void anOrderMissingAFieldIsDropped() {
        loggedIn("alice");
        // Removing only the sign field must be enough to stop the pay screen from opening.
        fromGame(AppJobsTest.ORDER.replace(",\"sign\":\"s\"", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Reports

    @Test
    public void otherPointsAndEventsWithoutANameAreDropped() {
        startGame();
        // Type 6 with this point name must not be logged as a valid role creation. Likewise, the
        // event with an empty name must not be logged as a tracking event.
        fromGame("{\"key\":\"gamereport\",\"data\":{\"type\":6,\"paramData\":{\"pointName\":\"carnet_1\"}}}");
        fromGame("{\"key\":\"eventreport\",\"data\":{\"name\":\"\",\"key\":\"lv\",\"value\":5}}");
        assertFalse(logs("[DorratiaOpenSDK]").contains("有效创角"));
        assertFalse(logs("[GameSdkUtils]").contains("打点事件"));
    }

    // Resources and the cache

    @Test
    public void aDownloadInFlightIsNotRequestedTwice() throws Exception {
        startGame();
        // The 300 ms delay keeps the first download in flight while the duplicate path is handled.
        server.enqueue(new MockResponse().setBody("A").setBodyDelay(300, TimeUnit.MILLISECONDS));
        fromGame("{\"key\":\"res_update\",\"data\":{\"list\":[\"res/a.json\",\"res/a.json\"]}}");
        assertEquals(1, awaitToGame("res_update").getJSONObject("data").getInt("isOk"));
        // Two entries for one path give one request and one reply; the duplicate gets neither.
        assertEquals(1, server.getRequestCount());
        assertEquals(1, sentCount());
    }

    @Test
    public void anEmptyOrCutOffBodyIsAFailureAndWritesNoFile() throws Exception {
        startGame();
        // One answer has an empty body and the other breaks off during its body. Whichever path
        // gets which, both must fail.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setBody("ABCD").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        fromGame("{\"key\":\"res_update\",\"data\":{\"list\":[\"res/a.json\",\"res/b.json\"]}}");
        // Polls up to 100 times 50 ms, about five seconds, because the two replies arrive
        // asynchronously.
        for (int i = 0; i < 100 && sentCount() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, sentCount());
        for (String message : egret().getMessagesToGame()) {
            assertEquals(0, new JSONObject(message).getJSONObject("data").getInt("isOk"));
        }
        // A failed download must leave no file behind, not even an empty or partial one.
        assertFalse(new File(UpdateProxy.rootPath, "res/a.json").exists());
        assertFalse(new File(UpdateProxy.rootPath, "res/b.json").exists());
    }

    @Test
    public void aFailedWriteMakesTheNextCacheSetupStartAfresh() throws Exception {
        startGame();
        fromGame("{\"key\":\"cache_setup\",\"data\":{\"version\":\"1\"}}");
        File kept = new File(UpdateProxy.rootPath, "res/dir/kept.json");
        // Making res/dir a directory means the download for the path res/dir cannot be written as
        // a file there.
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "k".getBytes());
        server.enqueue(new MockResponse().setBody("A"));
        fromGame("{\"key\":\"res_update\",\"data\":{\"list\":[\"res/dir\"]}}");
        assertEquals(0, awaitToGame("res_update").getJSONObject("data").getInt("isOk"));
        // The same version as before, yet after the failed write the setup must start afresh and
        // remove what was cached.
        fromGame("{\"key\":\"cache_setup\",\"data\":{\"version\":\"1\"}}");
        assertFalse(kept.exists());
    }
}
