/*
 * Shared test harness. setUpApp points the SDK's server URL at a MockWebServer and routes the
 * resource client there, launch and startGame build MainActivity through Robolectric, and helpers
 * send game messages, wait for replies, find views and read logs. Static app state is reset before
 * and after each test because it outlives a single test. egret() and activity stay null until a
 * test launches the app and it creates the runtime.
 */
package com.quavodor.qm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.caltetro.sdk.login.LoginActivity;
import com.caltetro.sdk.pay.BillingService;
import com.dorratia.cdk.ChargeSwitch;

import java.lang.reflect.Field;
import java.security.Permission;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does (the manifest's MyApplication, then MainActivity) with the SDK's
 * report server and the CDN served on this machine, and talks to it as the game scripts do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Pre-granted by startGame; with them granted rootPath lies under external storage, and
     * without them the permission test sees these three requested.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    final MockWebServer server = new MockWebServer();
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpApp() throws Exception {
        // These statics survive between tests, so each test starts with no runtime, the SDK not
        // inited and nobody logged in.
        GameSdkUtils.egretNative = null;
        GameSdkUtils.htOpenSDK_Inited = false;
        GameSdkUtils.logined = false;
        server.start();
        app = RuntimeEnvironment.getApplication();
        // The SDK reads its server from the HTSD_SERVER_URL meta-data, so reports go to the local
        // server.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("HTSD_SERVER_URL", server.url("/").toString());
        // The CDN host cdn.game.example is served by the same local server.
        Field client = ResourceUtils.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl local = chain.request().url().newBuilder().scheme("http")
                    .host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        }).build());
    }

    @After
    public void tearDownApp() throws Exception {
        // Undoes static switches a test may have flipped, such as ChargeSwitch.setOpen(false).
        BillingService.setPaid(false);
        ChargeSwitch.setOpen(true);
        server.shutdown();
    }

    MainActivity launch() {
        // setup drives create, start and resume in one go, as a normal launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** First start with the SDK's permissions already granted: agree to the privacy dialog. */
    MainActivity startGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        launch();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    static void clickDialog(int button) {
        // Clicks, then drains the main looper so the work the click posted finishes before the
        // test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    EgretNativeAndroid egret() {
        return GameSdkUtils.egretNative;
    }

    void fromGame(String message) {
        // Sends on the native channel and then idles, so replies posted to the main thread are
        // already in getMessagesToGame.
        egret().callFromGame(GameSdkUtils.SEND_TO_NATIVE, message);
        idle();
    }

    int sentCount() {
        return egret().getMessagesToGame().size();
    }

    /** The newest message to the game with this key, waiting up to five seconds for it. */
    JSONObject awaitToGame(String key) throws Exception {
        // 100 rounds of 50 ms give about five seconds; each round scans newest first, so the
        // latest reply with the key wins even when an older one exists.
        for (int i = 0; i < 100; i++) {
            for (int j = sentCount() - 1; j >= 0; j--) {
                JSONObject message = new JSONObject(egret().getMessagesToGame().get(j));
                if (message.getString("key").equals(key)) {
                    return message;
                }
            }
            Thread.sleep(50);
        }
        // fail throws, so the return below is never reached and only satisfies Java's need for a
        // return.
        fail("the game got no " + key);
        return null;
    }

    <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes the next queued start intent, so each started activity can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the SDK's login screen that the last call started, and signs in there. */
    LoginActivity signIn(Activity from, String account) {
        LoginActivity login = started(from, LoginActivity.class);
        // Uses the first EditText and the first Button found, depth first.
        find(login.getWindow().getDecorView(), EditText.class).setText(account);
        find(login.getWindow().getDecorView(), Button.class).performClick();
        idle();
        return login;
    }

    /** Starts the game and logs in from the launch view. */
    void loggedIn(String account) {
        startGame();
        // The launch view is the first ImageView in the Egret root layout; clicking it starts the
        // LoginActivity that signIn then opens.
        find(egret().getRootFrameLayout(), android.widget.ImageView.class).performClick();
        signIn(activity, account);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Pre-order, depth first: the view itself is checked before its children, and null means
        // no match anywhere.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        // Joins every message logged under the tag, one per line, so a contains check can match
        // any of them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** Runs the action and tells whether it ended the process. */
    static boolean exits(Runnable action) {
        // Every permission check passes except exit, which throws, so System.exit comes back here
        // as a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Always removed, so later tests run without this manager.
            System.setSecurityManager(null);
        }
    }
}
