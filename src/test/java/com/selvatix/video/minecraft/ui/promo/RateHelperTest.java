/*
 * Robolectric tests of the rate prompt: the dialog appears only after three plays, later or back
 * postpone it for a week the first time and stop it the second, and rate or more open the market
 * or the feedback screen and leave the cancel count at three. Each test hosts the dialog on a
 * fresh CustomActivity.
 */
package com.selvatix.video.minecraft.ui.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.bussiness.prefs.PreferenceManager;
import com.selvatix.video.minecraft.ui.activities.CustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateHelperTest {
    private ActivityController<CustomActivity> screen;
    private Activity activity;

    @Before
    public void setUp() {
        // rateDialog is static and would otherwise keep the dialog of a screen from an earlier
        // test.
        RateHelper.rateDialog = null;
        screen = Robolectric.buildActivity(CustomActivity.class).setup();
        activity = screen.get();
    }

    private static void play(int times) {
        for (int i = 0; i < times; i++) {
            RateHelper.incrementPlayCount();
        }
    }

    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog counts only while it is still showing, so a dismissed one reads as
        // null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void click(int button) {
        shownDialog().getButton(button).performClick();
        // Idling runs the click handling and the dismiss that AlertDialog posts to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogShowsAfterThreePlays() {
        // Two plays are below the threshold, so no dialog appears; the third play reaches it.
        play(2);
        RateHelper.maybeShowRateDialog(activity);
        assertNull(shownDialog());
        play(1);
        RateHelper.maybeShowRateDialog(activity);
        assertEquals(activity.getString(R.string.rate_message),
                shadowOf(shownDialog()).getMessage().toString());

        // A later screen gets its own dialog, not the one of the destroyed screen.
        shownDialog().dismiss();
        screen.pause().stop().destroy();
        Activity next = Robolectric.buildActivity(CustomActivity.class).setup().get();
        RateHelper.maybeShowRateDialog(next);
        // AlertDialog wraps its context in a theme wrapper, so the base context shows which screen
        // the dialog belongs to.
        assertEquals(next, ((ContextWrapper) shownDialog().getContext()).getBaseContext());
    }

    @Test
    public void firstCancelWaitsAWeekAndSecondStopsForGood() {
        play(3);
        RateHelper.showRateDialog(activity);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, RateHelper.getCancelCount());
        assertFalse(RateHelper.shouldShowRateDialog());

        PreferenceManager.getInstance().putLong("score_cancle_time",
                System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        assertTrue(RateHelper.shouldShowRateDialog());

        // Back cancels as well, and the dialog can be shown again after it was closed.
        RateHelper.showRateDialog(activity);
        shownDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, RateHelper.getCancelCount());
        assertFalse(RateHelper.shouldShowRateDialog());
    }

    @Test
    public void rateOpensTheMarketOrTellsThereIsNoStore() {
        play(3);
        RateHelper.showRateDialog(activity);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.selvatix.video.cr", market.getDataString());
        assertNull(shownDialog());
        assertEquals(3, RateHelper.getCancelCount());
        assertFalse(RateHelper.shouldShowRateDialog());

        // With activity checking on, starting an intent that no installed activity handles throws,
        // as on a device without a store.
        shadowOf(activity.getApplication()).checkActivities(true);
        RateHelper.openMarket(activity, "com.selvatix.video.cr");
        assertEquals(activity.getString(R.string.dialog_no_store), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensFeedback() {
        play(3);
        RateHelper.showRateDialog(activity);
        click(DialogInterface.BUTTON_NEUTRAL);
        Intent feedback = shadowOf(activity.getApplication()).getNextStartedActivity();
        // More opens CustomActivity as the feedback screen and leaves the cancel count where rate
        // does.
        assertEquals(CustomActivity.class.getName(), feedback.getComponent().getClassName());
        assertNull(shownDialog());
        assertEquals(3, RateHelper.getCancelCount());
    }
}
