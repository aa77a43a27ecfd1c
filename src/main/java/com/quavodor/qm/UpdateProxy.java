/*
 * Manages the on-disk game cache. initCacheUrl picks and creates rootPath, and saveCacheData and
 * updateRes write into it through ResourceUtils. cacheSetup and saveFileError keep a stored
 * resource version in SharedPreferences that decides when the cache is wiped. rootPath is shared
 * static state, so initCacheUrl must run before the others. Download results go back to the game
 * as res_update messages.
 */
package com.quavodor.qm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏本地缓存：缓存目录、资源更新、缓存数据和资源版本
 */
class UpdateProxy {
    private static String TAG = "UpdateProxy";
    private static String PREFS_NAME = "game_cache";
    private static String KEY_VERSION = "res_version";

    /** 缓存目录，以 / 结尾 */
    public static String rootPath = null;

    /** 资源下载结果发给游戏 */
    private static ResCallback resCallback = new ResCallback() {
        @Override
        public void callback(String url, Boolean isOk) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                jsonObject.put("isOk", isOk ? 1 : 0);
                GameSdkUtils.sendToGame(SendKey.res_update, jsonObject);
            }catch ( JSONException e ) {
                Log.d(TAG, e.getMessage());
            }
        }
    };

    /**
     * 初始化本地缓存路径：有存储权限时在外部存储，否则在内部存储
     */
    public static void initCacheUrl(MainActivity activity) {
        // With the storage permissions granted, the app tests see rootPath under
        // getExternalFilesDir(null), ending in /game_cache/.
        File dir = activity.hasSdcardPermissions() ? activity.getExternalFilesDir(null) : activity.getFilesDir();
        rootPath = dir.getAbsolutePath() + "/game_cache/";
        new File(rootPath).mkdirs();
        // Exposes the same directory as the preload path.
        ComConst.preloadUrl = rootPath;
    }

    /**
     * 缓存游戏数据：{"url": "<url>", "data": "<text>"}
     */
    public static void saveCacheData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Any failure, such as bad JSON or a missing url or data key, is caught below and only
            // logged, and then nothing is written.
            ResourceUtils.saveFile(jsonObject.getString("url"), jsonObject.getString("data").getBytes("utf-8"));
        }catch ( Exception e ) {
            Log.d(TAG, "缓存数据格式错误！" + data);
        }
    }

    /**
     * 资源更新：{"list": ["<url>", ...]}，每个结果都发给游戏
     */
    public static void updateRes(JSONObject data) {
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if ( list == null ) {
            Log.d(TAG, "资源更新数据错误！");
            return;
        }
        for ( int i = 0; i < list.length(); i++ ) {
            // optString turns a non-string entry into text instead of failing; one download starts
            // per entry, and each reports separately.
            ResourceUtils.download(list.optString(i), resCallback);
        }
    }

    /**
     * 游戏发来 设置值：{"version": "<资源版本>"}，版本变化时清空缓存
     */
    public static void cacheSetup(JSONObject data) {
        if ( data == null ) {
            Log.d(TAG, "缓存设置数据错误！");
            return;
        }
        String version = data.optString("version");
        SharedPreferences preferences = getPreferences();
        // On first run the stored value is null, so any version differs and the cache is wiped; an
        // equal version leaves it alone.
        if ( !version.equals(preferences.getString(KEY_VERSION, null)) ) {
            // This removes rootPath itself too; it is not recreated here.
            FileUnit.deleteFile(rootPath);
            // Stored only after the wipe, so the same version never clears the cache twice.
            preferences.edit().putString(KEY_VERSION, version).apply();
        }
    }

    /**
     * 保存 失败出错处理：缓存已不完整，忘记资源版本，下次设置时重建缓存
     */
    public static void saveFileError() {
        // With the key gone, the next cacheSetup compares against null and wipes the cache.
        getPreferences().edit().remove(KEY_VERSION).apply();
    }

    private static SharedPreferences getPreferences() {
        // Depends on GameSdkUtils.activity already being set.
        return GameSdkUtils.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
