/*
 * Wraps the private htsd_sdk preferences file, and each getInstance call creates a new wrapper
 * over it. A Boolean is stored as boolean and anything else as a String; reads choose the type
 * from the default value.
 */
package com.caltetro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 说明：sdk本地存储，取值类型跟随默认值
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "htsd_sdk";

    private final SharedPreferences sharedPreferences;

    private SharedPreferencesHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Other values are stored via String.valueOf: 42 becomes "42" and null becomes the
            // text "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk asynchronously, but readers see the new value in memory at once.
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }
        // Any non-Boolean default is cast to String, so a key must be read with a default of the
        // same kind it was stored with.
        return sharedPreferences.getString(key, (String) defaultObject);
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
