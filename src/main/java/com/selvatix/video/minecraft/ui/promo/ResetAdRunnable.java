package com.selvatix.video.minecraft.ui.promo;

class ResetAdRunnable implements Runnable {
    final VideoResourceCallback callback;

    ResetAdRunnable(VideoResourceCallback vrc) {
        this.callback = vrc;
    }

    @Override
    public void run() {
        // Success lets showAd play and restores the error code that does not trigger a retry.
        callback.manager.adAvailable = true;
        callback.manager.errorCode  = 20151207;
    }
}
