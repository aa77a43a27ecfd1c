/*
 * Hosts the game. On create it keeps the screen on and starts the platform SDK; only when
 * GameSdkUtils reports a successful init does initEgretNative build the Egret player, configure
 * it, load the game page and replace the content view with the player's layout. A full-screen
 * launch image covers the game until login succeeds. Tapping the image starts the SDK login, and
 * GameSdkUtils hides or shows it on login and logout. Lifecycle, intent, activity-result and
 * permission events are forwarded to the SDK, and pause and resume also reach the player once it
 * exists.
 */
package com.quavodor.qm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorratia.cdk.DorratiaOpenSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class MainActivity extends Activity {
    private EgretNativeAndroid nativeAndroid;
    private final String TAG = "MainActivity";
    private ImageView launchView = null;

    private FrameLayout rootLayout = null;
    private FrameLayout.LayoutParams launchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mainactivity);
        GameSdkUtils.init(this);
    }

    /**
     * Runs at most once: nativeAndroid is assigned before the GL check and the page load, so a
     * later call returns here even if either of those failed.
     */
    public void initEgretNative() {
        if ( nativeAndroid != null ) {
            return;
        }
        nativeAndroid = new EgretNativeAndroid(this);
        GameSdkUtils.initEgretNative(nativeAndroid);
        if ( !nativeAndroid.checkGlEsVersion() ) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        UpdateProxy.initCacheUrl(this); /** 初始化本地缓存路径 */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = false;

        /** 预加载路径 */
        nativeAndroid.config.preloadPath = ComConst.preloadUrl;

        /**
         * Set the URL entry here, you can point to the remote server or the local file
         * 设置这里设置url入口，既可以指向远程服务器，亦可以指向本地文件.
         */
        if ( !nativeAndroid.initialize("https://cdn.game.example/index_native_android.html") ) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        // Replaces the layout set in onCreate with the player's root; if initialization failed,
        // rootLayout stays null and showLoadingView adds nothing.
        rootLayout = nativeAndroid.getRootFrameLayout();
        setContentView(rootLayout);
        {
            launchView = new ImageView(MainActivity.this);
            /** 设置默认图片 */
            launchView.setImageDrawable(getResources().getDrawable(R.mipmap.game_back));
            /** 设置图片拉伸样式 */
            launchView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            /** 点击事件*/
            launchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "拉起登录弹窗");
                    GameSdkUtils.gameLogin();
                }
            });
            // The image fills the whole root layout and is added here, so it covers the game from
            // the start until a login result hides it.
            launchLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            showLoadingView();
        }
    }

    /**
     * Returns false at the first of the two storage permissions that is not granted, and true only
     * when both are granted.
     */
    public Boolean hasSdcardPermissions() {
        String[] needPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        for (int i = 0; i < needPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, needPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public void showLoadingView() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so any thread can call it; the null checks skip it
                // before the player layout exists, and the parent check keeps the image from being
                // added twice.
                if(rootLayout != null && launchView != null && launchView.getParent() == null) {
                    rootLayout.addView(launchView, launchLayout);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        DorratiaOpenSDK.getInstance().onStart(MainActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DorratiaOpenSDK.getInstance().onRestart(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player exists only after a successful SDK init, hence the null check here and in
        // onResume.
        if (nativeAndroid != null) {
            nativeAndroid.pause();
        }

        DorratiaOpenSDK.getInstance().onPause(MainActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DorratiaOpenSDK.getInstance().onStop(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
        DorratiaOpenSDK.getInstance().onResume(MainActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DorratiaOpenSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DorratiaOpenSDK.getInstance().onActivityResult(MainActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DorratiaOpenSDK.getInstance().onDestroy(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity here; it only starts the SDK's
        // exit call.
        DorratiaOpenSDK.getInstance().exit(MainActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DorratiaOpenSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void hideLoadingView() {
        // Exits early when the image was never created or is already detached; the check is
        // repeated on the UI thread because the state can change before the task runs.
        if (launchView == null || launchView.getParent() == null) return;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(launchView != null && launchView.getParent() != null) {
                        ((ViewGroup)launchView.getParent()).removeView(launchView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        // 关闭进程
        MainActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
        });
    }

}
