/*
 * Click listener that SelfVideoAdManager.showAd builds, holding that manager for the click.
 */
package com.selvatix.video.minecraft.ui.promo;

import android.view.View;

class AdInfoClickListener implements View.OnClickListener {

    final SelfVideoAdManager adManager;

    AdInfoClickListener(SelfVideoAdManager manager) {
        this.adManager = manager;
    }

    @Override
    public void onClick(View v) {
    }
}
