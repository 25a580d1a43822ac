/*
 * Singleton that loads a video ad through AdLoader, shows it inside an adContainer and info panel
 * supplied by the screen, and runs the screen's onFinish once the ad is over. loadAd passes a
 * VideoResourceCallback to AdLoader.requestVideo. On failure, that callback posts AdErrorRunnable,
 * which clears adAvailable and may set errorCode to -1. showAd then either adds the video view
 * from AdLoader.getVideoView, or, with no ad, retries and finishes at once. VideoPlayCallback
 * reports playback events back and ends the ad through finishAd, and reset drops the per-screen
 * state and destroys AdLoader.
 */
package com.selvatix.video.minecraft.ui.promo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.MinecraftMobileApplication;
import com.selvatix.video.minecraft.bussiness.stats.EventTracker;
import com.selvatix.video.minecraft.utils.AdLoader;
import com.selvatix.video.minecraft.utils.LogUtils;

/**
 * 视频广告管理类，控制视频和信息条展现的管理
 */
public class SelfVideoAdManager {
    /**
     * When false, showAd shows nothing and calls finishAd at once, so onFinish still runs.
     */
    private boolean enabled;

    // 是否有可用视频
    boolean adAvailable;
    /**
     * Package-visible so VideoPlayCallback can make it visible and VideoPlayCallback.e can check
     * it for null.
     */
    RelativeLayout adContainer;
    AdFinishedListener adListener;

    private ImageView iconView;
    private RelativeLayout infoPanel;
    // 首次加载标志位
    private boolean firstLoad = true;

    /**
     * Any value other than -1 keeps retryLoad from requesting again. AdLoadedRunnable restores this
     * same value on success.
     */
    int errorCode = 20151207;
    private boolean downloadComplete;
    private boolean canPlay;

    private Runnable onFinish;
    private boolean paused;
    private boolean finished;
    EventTracker eventTracker = EventTracker.getInstance();


    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setAdContainer(RelativeLayout adContainer) {
        this.adContainer = adContainer;
    }

    public void setInfoPanel(RelativeLayout infoPanel) {
        this.infoPanel = infoPanel;
    }

    public static SelfVideoAdManager getInstance() {
        return instance;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void showAd(final Context context) {
        if (!enabled) {
            finishAd();
            return;
        }
        // While paused, only the first call after an unpaused call or a reset shows the ad,
        // because it sets firstLoad to false. A later paused call with onFinish set returns early
        // and only repeats finishAd if the ad already finished. For example, with paused true, the
        // first call shows the ad; a second call after finished is set reruns onFinish.
        if (paused) {
            // 首次加载，直接展现，后续步骤靠事件完成
            if (!firstLoad && onFinish != null) {
                if (finished) {
                    finishAd();
                }
                return;
            } else {
                firstLoad = false;
            }
        } else {
            firstLoad = true;
        }
        // 如果加载了资源，则开始播放
        if (adAvailable) {
            er.df.as.video.a_2.a(context).b(context).a(infoPanel)
                    .a(R.id.info_iv_icon).d(R.id.info_btn_download)
                    .b(R.id.info_tv_title).c(R.id.info_tv_description)
                    .e(R.id.info_btn_close).a(iconView);
            // 注册点击事件
            er.df.as.video.a_2.a(context).d()
                    .a(new AdInfoClickListener(this));

            // 加载视频资源
            if (adContainer != null) {

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                View video = AdLoader
                        .getVideoView(context, new VideoPlayCallback(this));
                if (video != null) {
                    adContainer.addView(video, lp);
                } else {
                    LogUtils.error("视频获取失败");
                    // A null view still ends through finishAd, so the screen's onFinish runs
                    // instead of waiting for playback.
                    finishAd();
                }
            }
        } else {
            LogUtils.debug("没有广告视频");
            // 出错重试加载
            retryLoad(context);
            finishAd();
        }
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * 结束广告
     */
    final void finishAd() {
        LogUtils.debug("播放自家视频");

        // Read by showAd while paused; there, a repeated showAd calls finishAd again and reruns
        // onFinish.
        finished = true;

        if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
            adContainer.setVisibility(View.GONE);
        }
        hideInfoPanel();

        if (onFinish != null) {
            // onFinish is handed to MinecraftMobileApplication.runOnUiThread on every finishAd
            // call, so repeated calls run it repeatedly.
            MinecraftMobileApplication.runOnUiThread(onFinish);
        }
    }

    /**
     * 隐藏信息面板
     */
    final void hideInfoPanel() {
        if (infoPanel != null && infoPanel.getVisibility() == View.VISIBLE) {
            infoPanel.setVisibility(View.GONE);
        }
    }

    public SelfVideoAdManager init(Context context) {
        AdLoader.init(context);
        return instance;
    }

    public void loadAd(final Context context) {
        AdLoader.requestVideo(context, new VideoResourceCallback(this));
    }

    /**
     * 加载失败则重试
     */
    private void retryLoad(Context context) {
        if (this.errorCode == -1
                && !adAvailable) {
            loadAd(context);
        }
    }

    public void clearAd(Context context) {
        // Skipped while paused, so the added video view stays in the container. Otherwise the view
        // is removed, AdLoader releases the video and downloadComplete is reset.
        if (!paused && adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
            releaseVideo(context);
            setDownloadComplete(false);
        }
    }

    public void reset(Context context) {
        // After reset, adContainer and onFinish are null, so later finishAd calls touch no old
        // container and run no callback. setAdContainer and setOnFinish must be called again
        // before the next showAd; iconView and infoPanel are kept.
        firstLoad = true;
        AdLoader.destroy(context);
        adContainer = null;
        onFinish = null;
        finished = false;
        setCanPlay(false);
        setDownloadComplete(false);
    }

    public void pauseVideo(Context context) {

        AdLoader.pause(context);
    }

    public void resumeVideo(Context context) {
        AdLoader.resume(context);
    }

    public void releaseVideo(Context context) {
        AdLoader.release(context);
    }

    private SelfVideoAdManager() {
    }

    /**
     * Created eagerly when the class loads; the private constructor makes getInstance and init
     * return this one object.
     */
    private static SelfVideoAdManager instance = new SelfVideoAdManager();

}
