/*
 * Writes debug and error lines to the Android log under one fixed tag.
 */
package com.selvatix.video.minecraft.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "MinecraftVideo";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
