/*
 * Robolectric tests of the splash flow: one starts from the launcher and checks that the ad fills
 * the container until it ends and the screen then stays open; the other starts with a push record
 * and checks that the ad ending opens the record's screen and finishes the splash. Each test
 * begins from a reset ad manager because the singleton outlives every single test.
 */
package com.selvatix.video.minecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.ui.promo.SelfVideoAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import er.df.as.video.a_2;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Reset and unpaused first, so neither the ad state nor a pause left by an earlier test's
        // activity carries over.
        SelfVideoAdManager.getInstance().reset(RuntimeEnvironment.getApplication());
        SelfVideoAdManager.getInstance().setPaused(false);
        // The Application's loadAd hands its result to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<SplashActivity> start(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (action != null) {
            intent.putExtra("action", action);
        }
        // setup drives the activity through create, start and resume, so the ad has been asked to
        // show and resumed when this returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static void playAd() {
        // One ad length of simulated time, after which the finish callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a_2.VIDEO_LENGTH_MS));
    }

    @Test
    public void launcherShowsTheAdUntilItEnds() {
        ActivityController<SplashActivity> controller = start(null);
        SplashActivity splash = controller.get();
        ViewGroup container = splash.findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.info_panel).getVisibility());
        assertFalse(splash.isFromService);

        playAd();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.info_panel).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        controller.destroy();
        // Destroy clears the ad, so the video view is gone from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void pushStartDispatchesItsRecordWhenTheAdEnds() {
        SplashActivity splash = start("{\"action\": \"a=3,b=42\", \"title\": \"Skins\"}").get();
        assertTrue(splash.isFromService);
        assertNull(shadowOf(splash).getNextStartedActivity());

        playAd();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        // From a=3,b=42: type 3 opens the video list with b as the category id, tagged as coming
        // from a push.
        assertEquals(42, next.getIntExtra("categoryid", 0));
        assertEquals("push", next.getStringExtra("comeform"));
        assertFalse(splash.isFromService);
        assertTrue(splash.isFinishing());
    }
}
