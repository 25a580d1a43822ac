/*
 * Passed by SelfVideoAdManager.showAd to AdLoader.getVideoView. It turns player events into
 * manager actions: a() ends the ad without notifying adListener, b() tracks an event, ends the ad
 * and then notifies adListener, and c() only hides the info panel before notifying. The remaining
 * methods log, track events, set downloadComplete, or make the container visible.
 */
package com.selvatix.video.minecraft.ui.promo;

import android.view.View;

import com.selvatix.video.minecraft.utils.LogUtils;

class VideoPlayCallback implements er.df.as.video.b.a_2 {


    final SelfVideoAdManager manager;

    VideoPlayCallback(SelfVideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        LogUtils.error("视频播放失败");

        manager.finishAd();

    }

    @Override
    public void b() {
        LogUtils.debug("视频播放成功");

        manager.eventTracker.onAdEvent("you_mi_video_appear_end");

        manager.finishAd();
        if (manager.adListener != null) {
            manager.adListener.onFinished();
        }
    }

    @Override
    public void c() {
        LogUtils.debug("播放视频被中断");

        // finishAd is not called here, so the container stays as it is, finished is not set and
        // onFinish does not run.
        manager.hideInfoPanel();
        if (manager.adListener != null) {
            manager.adListener.onFinished();
        }
    }

    @Override
    public void a(String name) {
        manager.setDownloadComplete(true);
        LogUtils.debug("下载完成");

    }


    @Override
    public void d() {
        LogUtils.debug("开始下载");

        manager.eventTracker.onAdEvent("you_mi_start_down");

    }

    @Override
    public void e() {
        LogUtils.debug("视频加载完成");

        // The container becomes visible only here; finishAd hides it again.
        if (manager.adContainer != null) {
            manager.adContainer.setVisibility(View.VISIBLE);
            manager.eventTracker.onAdEvent("you_mi_video_appear");

        }

    }


}
