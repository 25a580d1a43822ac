/*
 * Decides when to offer the rating dialog and shows it, keeping three values in PreferenceManager:
 * a play count raised by incrementPlayCount, a cancel count, and the time of the first cancel. The
 * dialog is allowed after three or more plays if the cancel count is 0, or if it is 1 and that
 * cancel was over a week ago. A second cancel (count 2) or a choice in the dialog (count 3) keeps
 * it off. maybeShowRateDialog joins that check to showRateDialog.
 */
package com.selvatix.video.minecraft.ui.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.bussiness.prefs.PreferenceManager;
import com.selvatix.video.minecraft.bussiness.stats.EventTracker;
import com.selvatix.video.minecraft.ui.widget.dialog.RateDialog;

/**
 * Rate dialog 的帮助类
 */
public class RateHelper {

    /**
     * The dialog is created with the context passed to showRateDialog. Later calls reuse it only
     * for that same context, so a dialog is never shown on a screen that was destroyed.
     */
    static RateDialog rateDialog;
    public static boolean isPending = false;

    public static void openMarket(Context context, String packageName) {
        try {
            // With no app able to handle the market: URI, startActivity throws
            // ActivityNotFoundException, which is tracked and shown as a short toast. The new-task
            // flag lets a non-Activity context start it.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            EventTracker.getInstance().onEvent("score_no_market");
            Toast.makeText(context, context.getResources().getString(R.string.dialog_no_store), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean hasPlayedEnough() {
        int playCount = PreferenceManager.getInstance().getInt("score_play_count", 0);

        return playCount >= 3;
    }

    public static int getCancelCount() {
        return PreferenceManager.getInstance().getInt("score_cancel_count", 0);
    }

    public static boolean isCancelTimeExpired() {
        long lastCancelTime = PreferenceManager.getInstance().getLong("score_cancle_time", 0L);
        long currentMillis = System.currentTimeMillis();
        // Reads the key that saveCancelTime writes. A missing value reads as 0, which is far more
        // than a week ago, so the check passes.
        return (currentMillis - lastCancelTime) > DateUtils.WEEK_IN_MILLIS;
    }

    public static boolean shouldShowRateDialog() {
        return getCancelCount() <= 1 &&
                (getCancelCount() != 1 || isCancelTimeExpired())
                && hasPlayedEnough();
    }

    public static void onRateCancelled() {
        isPending = false;
        // The first cancel stores 1 and its time, which starts the one-week wait. Any later cancel
        // stores 2 and keeps the old time, which blocks the dialog.
        if (getCancelCount() == 0) {
            PreferenceManager.getInstance().putInt("score_cancel_count", 1);
            saveCancelTime();
        } else {
            PreferenceManager.getInstance().putInt("score_cancel_count", 2);
        }
    }

    public static void setCancelCount(int count) {
        PreferenceManager.getInstance().putInt("score_cancel_count", count);
    }

    public static void incrementPlayCount() {
        int playCount = PreferenceManager.getInstance().getInt("score_play_count", 0);
        playCount++;
        PreferenceManager.getInstance().putInt("score_play_count", playCount);
    }

    private static void saveCancelTime() {
        PreferenceManager.getInstance().putLong("score_cancle_time", System.currentTimeMillis());
    }

    public static void showRateDialog(Context context) {
        if (rateDialog == null || rateDialog.getContext() != context) {
            rateDialog = new RateDialog(context, new RateDialogCallback(context));
        }
        rateDialog.showDialog();
        // The show event is tracked on every call, including when the dialog object is reused.
        EventTracker.getInstance().onEvent("score_show");
    }

    public static void maybeShowRateDialog(Context context) {
       if (RateHelper.shouldShowRateDialog()) {
            RateHelper.showRateDialog(context);
       }
    }
}
