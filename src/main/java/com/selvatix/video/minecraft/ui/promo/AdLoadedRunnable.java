/*
 * Runnable that, when run, marks its callback's manager as having a ready ad by writing two
 * package-visible fields of that manager.
 */
package com.selvatix.video.minecraft.ui.promo;

class AdLoadedRunnable implements Runnable {
    final VideoResourceCallback callback;

    AdLoadedRunnable(VideoResourceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Success lets showAd play and restores the error code that does not trigger a retry.
        callback.manager.adAvailable = true;
        callback.manager.errorCode  = 20151207;
    }
}
