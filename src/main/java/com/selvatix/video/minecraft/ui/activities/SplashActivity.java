/*
 * Splash screen that borrows the shared SelfVideoAdManager: onCreate hands it the ad views and a
 * finish callback and starts the ad, and the lifecycle methods pause, resume and finally clear and
 * reset it. When a push extra is present, the callback turns that JSON into a record once the ad
 * ends and dispatches it as a push, which in the tests opens the target screen and finishes this
 * one.
 */
package com.selvatix.video.minecraft.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.ui.promo.ActionLauncher;
import com.selvatix.video.minecraft.ui.promo.SelfVideoAdManager;

/**
 * 启动页，播放自家视频广告；推送启动时在广告结束后执行推送的行为
 */
public class SplashActivity extends Activity {

    // Set when a push started this screen with an "action" extra.
    public boolean isFromService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Final so the anonymous finish callback can read it.
        final String action = getIntent().getStringExtra("action");
        isFromService = action != null;

        SelfVideoAdManager manager = SelfVideoAdManager.getInstance();
        manager.setAdContainer(findViewById(R.id.ad_container));
        manager.setInfoPanel(findViewById(R.id.info_panel));
        manager.setIconView(findViewById(R.id.info_iv_icon));
        manager.setEnabled(true);
        manager.setOnFinish(new Runnable() {
            @Override
            public void run() {
                if (isFromService) {
                    ActionLauncher.dispatchAction("push", SplashActivity.this, SplashActivity.this,
                            ActionLauncher.parseAction(action, SplashActivity.this));
                }
            }
        });
        manager.showAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SelfVideoAdManager.getInstance().pauseVideo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SelfVideoAdManager.getInstance().resumeVideo(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared and reset before super.onDestroy; the tests see no video view left in the
        // container afterwards.
        SelfVideoAdManager.getInstance().clearAd(this);
        SelfVideoAdManager.getInstance().reset(this);
        super.onDestroy();
    }
}
