/*
 * Handles the two choices of the rate dialog that RateHelper.showRateDialog builds. Each one
 * tracks an event, sets the cancel count to 3, opens either the store listing or CustomActivity,
 * and dismisses the shared RateHelper.rateDialog.
 */
package com.selvatix.video.minecraft.ui.promo;

import android.content.Context;
import android.content.Intent;

import com.selvatix.video.minecraft.bussiness.stats.EventTracker;
import com.selvatix.video.minecraft.ui.activities.CustomActivity;
import com.selvatix.video.minecraft.ui.widget.dialog.RateDialogListener;

final class RateDialogCallback implements RateDialogListener {
    final Context context;

    RateDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onRateClick(Object data) {
        // A count of 3 is above the limit of 1 checked by shouldShowRateDialog, so the dialog is
        // not offered again unless setCancelCount lowers the count.
        RateHelper.setCancelCount(3);
        EventTracker.getInstance().onEvent("score_score");
        RateHelper.openMarket(context, "com.selvatix.video.cr");
        RateHelper.rateDialog.dismissDialog();
    }

    @Override
    public void onMoreClick(Object data) {
        RateHelper.setCancelCount(3);
        EventTracker.getInstance().onEvent("click_more_fb");

        Intent moreIntent = new Intent();
        moreIntent.setClass(context, CustomActivity.class);
        context.startActivity(moreIntent);

        RateHelper.rateDialog.dismissDialog();
    }
}
