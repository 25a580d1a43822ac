/*
 * Receives the rate and more clicks, with the RateDialog as data.
 */
package com.selvatix.video.minecraft.ui.widget.dialog;

/**
 * 评分对话框按钮回调
 */
public interface RateDialogListener {
    void onRateClick(Object data);

    void onMoreClick(Object data);
}
