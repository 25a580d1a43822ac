/*
 * Posted by VideoResourceCallback.a(int) through MinecraftMobileApplication.runOnUiThread. It
 * marks the manager as having no ad and stores the code only when it is -1, the one value that
 * lets retryLoad request again.
 */
package com.selvatix.video.minecraft.ui.promo;

class AdErrorRunnable implements Runnable {
    final VideoResourceCallback callback;
    final int errorCode;

    AdErrorRunnable(VideoResourceCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {

        callback.manager.adAvailable = false;

        switch (errorCode) {
            case -1:
                callback.manager.errorCode = errorCode;
                break;
            default:
                break;
        }
    }
}
