/*
 * Shows a short toast from a string resource on the application context, so no Activity is needed.
 */
package com.selvatix.video.minecraft.utils;

import android.widget.Toast;

import com.selvatix.video.minecraft.MinecraftMobileApplication;

public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(MinecraftMobileApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
