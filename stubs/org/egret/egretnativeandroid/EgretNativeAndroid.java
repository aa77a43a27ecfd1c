package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Egret native runtime (an engine and renderer, not served by any registry).
 * It renders nothing: it gives the shell a real FrameLayout, keeps the external interfaces that
 * native registers, lets the game's side call one of them by name (as the game scripts do), and
 * logs and keeps every message that native sends to the game.
 */
public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    public final Config config = new Config();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    private final List<String> messagesToGame = new CopyOnWriteArrayList<>();
    private FrameLayout rootLayout;
    private boolean running;

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /**
     * Always true in this stub, unlike the Egret runtime, which checks the device's OpenGL ES
     * support.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        Log.d(TAG, "initialize " + url + ", preload " + config.preloadPath);
        // Loads nothing from url, unlike the Egret runtime; it only builds an empty root layout
        // and reports success.
        rootLayout = new FrameLayout(context);
        running = true;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
        interfaces.put(name, iface);
    }

    /** Native to game. */
    public void callExternalInterface(String name, String data) {
        Log.d(TAG, name + ": " + data);
        messagesToGame.add(data);
    }

    /** Game to native: what the game scripts' call of a registered interface does. */
    public void callFromGame(String name, String data) {
        interfaces.get(name).callback(data);
    }

    public List<String> getMessagesToGame() {
        return messagesToGame;
    }
}
