/*
 * Application subclass that keeps itself in a static field for code without a Context, and starts
 * loading the splash video ad at launch through the SelfVideoAdManager singleton that
 * SplashActivity later shows.
 */
package com.selvatix.video.minecraft;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvatix.video.minecraft.ui.promo.SelfVideoAdManager;

/**
 * 应用入口，启动时加载自家视频广告
 */
public class MinecraftMobileApplication extends Application {

    private static MinecraftMobileApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before loadAd, so getContext is already non-null for anything run from here on;
        // before onCreate it returns null.
        instance = this;
        SelfVideoAdManager.getInstance().init(this).loadAd(this);
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Always posts, even when called on the main thread, so the runnable runs after the caller.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
