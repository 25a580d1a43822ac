/*
 * Manual Robolectric run that starts SplashActivity as a launcher or push would, lets simulated
 * time pass for one full ad, and prints the ad views before and after, the latest toast, any
 * queued download, the next screen with its extras, and whether the splash is finishing. Offline
 * mode removes the active network and loads the ad again before the splash starts.
 */
package com.selvatix.video.minecraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.ui.activities.SplashActivity;
import com.selvatix.video.minecraft.ui.promo.SelfVideoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import er.df.as.video.a_2;

/**
 * Starts the app in Robolectric as the launcher would, with the "action" extra of -Daction, offline
 * with -Doffline=true, and prints what it shows. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("offline")) {
            // With no active network the device looks offline; loadAd then runs again under that
            // state, after the load already started by the Application.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            SelfVideoAdManager.getInstance().loadAd(app);
        }
        // Runs the ad load results posted to the main looper before the splash asks for the ad.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(app, SplashActivity.class);
        String action = System.getProperty("action");
        if (action != null) {
            intent.putExtra("action", action);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        print("started", splash);
        // Moves simulated time forward by one ad length, so the splash's finish callback has run
        // before the second print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a_2.VIDEO_LENGTH_MS));
        print("after the ad", splash);

        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("downloads: " + shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("next screen: " + (next == null ? "none" : next.getComponent().getShortClassName()));
        Bundle extras = next == null ? null : next.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                System.out.println("  " + key + " = " + extras.get(key));
            }
        }
        System.out.println("splash finishing: " + splash.isFinishing());
    }

    private static void print(String when, SplashActivity splash) {
        ViewGroup container = splash.findViewById(R.id.ad_container);
        System.out.println(when + ": ad container " + shown(container) + " with " + container.getChildCount()
                + " video view(s), info panel " + shown(splash.findViewById(R.id.info_panel)));
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both print hidden.
     */
    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
