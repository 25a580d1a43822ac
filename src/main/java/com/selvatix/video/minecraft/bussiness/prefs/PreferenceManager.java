/*
 * Singleton facade that reads and writes int and long values in one private SharedPreferences
 * file, reached through the application context.
 */
package com.selvatix.video.minecraft.bussiness.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvatix.video.minecraft.MinecraftMobileApplication;

/**
 * 应用的 SharedPreferences
 */
public class PreferenceManager {

    private static final PreferenceManager instance = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        // Looked up again on every call from the stored application context, so it works only
        // after the Application's onCreate has run.
        return MinecraftMobileApplication.getContext().getSharedPreferences("minecraft_video", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    private PreferenceManager() {
    }
}
