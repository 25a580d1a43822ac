/*
 * Wraps an AlertDialog for the rating prompt: rate and more go to the listener with this wrapper
 * as their data, while later and back both report a cancel to RateHelper. The dialog is built once
 * in the constructor, so showDialog shows the same dialog each time.
 */
package com.selvatix.video.minecraft.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.ui.promo.RateHelper;

/**
 * 评分对话框: rate, more (feedback) and later. Later and back count as a cancel; dismissDialog does
 * not.
 */
public class RateDialog {

    private final Context context;
    private final AlertDialog dialog;

    public RateDialog(Context context, final RateDialogListener listener) {
        // Kept for getContext, so a listener can start screens from the dialog's context.
        this.context = context;
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog dismisses itself after any button click, so the listener
                        // does not have to close it.
                        listener.onRateClick(RateDialog.this);
                    }
                })
                .setNeutralButton(R.string.rate_more, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onMoreClick(RateDialog.this);
                    }
                })
                .setNegativeButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        RateHelper.onRateCancelled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        RateHelper.onRateCancelled();
                    }
                })
                .create();
    }

    public Context getContext() {
        return context;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
