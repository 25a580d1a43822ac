/*
 * Receives the result of AdLoader.requestVideo from SelfVideoAdManager.loadAd. a() hands an
 * AdLoadedRunnable to MinecraftMobileApplication.runOnUiThread, and a(int) hands over an
 * AdErrorRunnable carrying the error code, so the manager's state is updated there rather than in
 * the callback.
 */
package com.selvatix.video.minecraft.ui.promo;

import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.selvatix.video.minecraft.utils.LogUtils;

class VideoResourceCallback implements er.df.as.video.b.b {

    final SelfVideoAdManager manager;

    VideoResourceCallback(SelfVideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        LogUtils.debug("请求视频资源成功");
        MinecraftMobileApplication.runOnUiThread(new AdLoadedRunnable(this));
    }

    @Override
    public void a(int errorCode) {
        LogUtils.debug("请求视频资源失败，errorCode = " + errorCode);

        MinecraftMobileApplication.runOnUiThread(new AdErrorRunnable(this, errorCode));
    }

}
