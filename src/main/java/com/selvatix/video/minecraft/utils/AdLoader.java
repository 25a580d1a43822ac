/*
 * Static wrappers that pass each call to the object a_2.a(context) returns, so callers need only a
 * Context; init makes that call and keeps nothing, and every other method repeats it and forwards
 * the matching call.
 */
package com.selvatix.video.minecraft.utils;

import android.content.Context;
import android.view.View;

import er.df.as.video.a_2;
import er.df.as.video.b.b;

/**
 * 自家视频广告 SDK 的入口
 */
public class AdLoader {

    public static void init(Context context) {
        a_2.a(context);
    }

    public static void requestVideo(Context context, b callback) {
        a_2.a(context).requestVideo(context, callback);
    }

    public static View getVideoView(Context context, er.df.as.video.b.a_2 callback) {
        return a_2.a(context).getVideoView(context, callback);
    }

    public static void pause(Context context) {
        a_2.a(context).pause();
    }

    public static void resume(Context context) {
        a_2.a(context).resume();
    }

    public static void release(Context context) {
        a_2.a(context).release();
    }

    public static void destroy(Context context) {
        a_2.a(context).destroy();
    }
}
