/*
 * Robolectric tests that drive the SelfVideoAdManager obtained from getInstance through loading,
 * showing, pausing, clearing and resetting a video ad inside the activity_splash layout of a
 * CustomActivity. setUp resets the manager and wires in the container, info panel, onFinish and
 * adListener before each test, and the two counters record those callbacks. The main looper is run
 * by hand: idle() runs only what is due now, while play() moves the clock on by the video length
 * so a playing video's delayed end can run. goOffline clears the active network through the
 * ConnectivityManager shadow and reloads, so the request sees no network.
 */
package com.selvatix.video.minecraft.ui.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.ui.activities.CustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import er.df.as.video.a_2;

@RunWith(RobolectricTestRunner.class)
public class SelfVideoAdManagerTest {
    /**
     * The manager comes from a static getInstance, so setUp's reset and setters are what give
     * every test a known state, whatever an earlier test left.
     */
    private final SelfVideoAdManager manager = SelfVideoAdManager.getInstance();
    private Activity activity;
    private RelativeLayout container;
    private RelativeLayout panel;
    /**
     * Both counters start at zero in every test because JUnit 4 builds a new test object for each
     * test method.
     */
    private int finishes;
    private int listenerCalls;
    private ConnectivityManager connectivity;
    /**
     * Kept from setUp so a test can restore the network after goOffline has nulled it.
     */
    private NetworkInfo online;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        activity.setContentView(R.layout.activity_splash);
        container = activity.findViewById(R.id.ad_container);
        panel = activity.findViewById(R.id.info_panel);
        // reset runs before the setters because the reset test below expects it to drop the
        // container and onFinish, which would undo them if it ran later.
        manager.reset(activity);
        manager.setPaused(false);
        manager.setEnabled(true);
        manager.setAdContainer(container);
        manager.setInfoPanel(panel);
        manager.setOnFinish(() -> finishes++);
        manager.adListener = () -> listenerCalls++;
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        online = connectivity.getActiveNetworkInfo();
        // The first test asserts adAvailable without loading anything itself, so the work started
        // by these calls has to have run first.
        idle();
    }

    private void goOffline() {
        // With no active network the SDK's requestVideo reports -1 to its callback, which the
        // offline test reads back as errorCode.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        manager.loadAd(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play() {
        // Moves the clock on by VIDEO_LENGTH_MS, 3000 ms, which lets the end posted when the video
        // view was attached run, unless that video is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a_2.VIDEO_LENGTH_MS));
    }

    @Test
    public void loadedAdPlaysThenFinishes() {
        assertTrue(manager.adAvailable);
        manager.showAd(activity);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The end is still 3000 ms away, so running only the tasks that are due now must not
        // finish the ad.
        idle();
        assertEquals(0, finishes);

        play();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, finishes);
        assertEquals(1, listenerCalls);
    }

    @Test
    public void offlineEndsAtOnceAndNextShowAdRetries() {
        goOffline();
        assertEquals(-1, manager.errorCode);
        manager.showAd(activity);
        assertEquals(0, container.getChildCount());
        idle();
        assertEquals(1, finishes);

        // With the network back, this showAd is expected only to reload; the view appears on the
        // showAd after it.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        manager.showAd(activity);
        idle();
        assertTrue(manager.adAvailable);
        assertEquals(20151207, manager.errorCode);
        manager.showAd(activity);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void otherErrorCodesAreNotRetried() {
        // Runs the error path directly on the test thread with code 3, without the SDK, and
        // expects errorCode to stay 20151207.
        new AdErrorRunnable(new VideoResourceCallback(manager), 3).run();
        assertFalse(manager.adAvailable);
        assertEquals(20151207, manager.errorCode);
        manager.showAd(activity);
        idle();
        assertFalse(manager.adAvailable);
        assertEquals(1, finishes);
    }

    @Test
    public void disabledOrViewlessAdEndsAtOnce() {
        manager.setEnabled(false);
        manager.showAd(activity);
        idle();
        assertEquals(1, finishes);

        // Resources that the SDK no longer has give no video view.
        manager.setEnabled(true);
        // The SDK is left not ready while adAvailable is forced on, so showAd gets no view;
        // finishes reaches 2 because it also counts the disabled case.
        goOffline();
        manager.adAvailable = true;
        manager.showAd(activity);
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(2, finishes);
    }

    @Test
    public void pausedManagerPlaysOnlyItsFirstCallAndKeepsItsView() {
        manager.setPaused(true);
        manager.showAd(activity);
        manager.showAd(activity);
        assertEquals(1, container.getChildCount());

        manager.clearAd(activity);
        assertEquals(1, container.getChildCount());
        play();
        assertEquals(1, finishes);
        // Once finished, a later call ends again.
        manager.showAd(activity);
        idle();
        assertEquals(2, finishes);
    }

    @Test
    public void pauseHoldsTheVideoUntilResume() {
        manager.showAd(activity);
        // Pausing before any time has passed keeps the full 3000 ms remaining, so two play() calls
        // end nothing and one more after resume does.
        manager.pauseVideo(activity);
        play();
        play();
        assertEquals(View.VISIBLE, container.getVisibility());
        manager.resumeVideo(activity);
        play();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, finishes);
    }

    @Test
    public void clearAdInterruptsAndResetDropsContainerAndOnFinish() {
        manager.showAd(activity);
        // clearAd is expected to remove the view and hide the panel but leave the container
        // visible; the cancelled video never calls onFinish.
        manager.clearAd(activity);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, listenerCalls);
        play();
        assertEquals(0, finishes);

        manager.reset(activity);
        // After reset, the old container stays empty and play() produces no finish.
        manager.showAd(activity);
        play();
        assertEquals(0, container.getChildCount());
        assertEquals(0, finishes);
    }

    @Test
    public void infoPanelDownloadButtonStartsTheDownload() {
        manager.showAd(activity);
        activity.findViewById(R.id.info_btn_download).performClick();
        // The click is checked through the manager's log under the MinecraftVideo tag instead of a
        // counter.
        assertTrue(ShadowLog.getLogsForTag("MinecraftVideo").stream()
                .anyMatch(log -> log.msg.equals("ad event: you_mi_start_down")));
    }
}
