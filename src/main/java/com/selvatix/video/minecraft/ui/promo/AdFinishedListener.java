package com.selvatix.video.minecraft.ui.promo;

/**
 * 播放完成通知接口
 */
public interface AdFinishedListener {
    /**
     * 结束通知
     */
    void onFinished();
}
