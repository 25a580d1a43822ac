/*
 * Robolectric tests of ActionLauncher, which turns a record's action text into a started screen, a
 * download or an edit-error toast. Records are launched from the Application context, and each
 * test reads the next started activity, the toast count or the download queue to see which of
 * these happened.
 */
package com.selvatix.video.minecraft.ui.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.beans.KyxDaData;
import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.ui.activities.AlbumActivity;
import com.selvatix.video.minecraft.ui.activities.AlbumSecondActivity;
import com.selvatix.video.minecraft.ui.activities.CommonPersonPageActivity;
import com.selvatix.video.minecraft.ui.activities.CustomActivity;
import com.selvatix.video.minecraft.ui.activities.VideoListActivity;
import com.selvatix.video.minecraft.ui.activities.VideoPlayActivity;
import com.selvatix.video.minecraft.ui.activities.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static KyxDaData record(String action) {
        KyxDaData data = new KyxDaData();
        data.setAction(action);
        data.setTitle("Skins");
        return data;
    }

    /**
     * Returns null when the record starts no screen, as for downloads, unknown types and malformed
     * records.
     */
    private Intent launched(String action) {
        ActionLauncher.launch(app, record(action));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void eachTypeOpensItsScreenWithItsExtras() {
        // Each row holds the action, the expected screen, the extra carrying the id or link, its
        // expected value and type, and the expected idIndex or null; for a=8,b=42,c=7 the category
        // id is 7, taken from c rather than b.
        Object[][] cases = {
                {"a=1,b=42", VideoPlayActivity.class, "appid", "42", null},
                {"a=3,b=42", VideoListActivity.class, "categoryid", 42, null},
                {"a=4,b=42", AlbumSecondActivity.class, "pid", 42, 11},
                {"a=5,u=http://localhost/page?id=7&lang=en", WebActivity.class, "url", "http://localhost/page?id=7&lang=en", null},
                {"a=6,b=42", VideoListActivity.class, "areaid", 42, 3},
                {"a=7,b=42", AlbumSecondActivity.class, "authorid", 42, 10},
                {"a=8,b=42,c=7", VideoListActivity.class, "categoryid", 7, 1},
                {"a=9,b=42", CommonPersonPageActivity.class, "tid", 42, 0},
                {"a=11,b=42", AlbumActivity.class, "title", "Skins", null},
        };
        for (Object[] c : cases) {
            String action = (String) c[0];
            Intent intent = launched(action);
            Bundle extras = intent.getExtras();
            // The action is the assertion message, so a failure names its row.
            assertEquals(action, ((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            assertEquals(action, c[3], extras.get((String) c[2]));
            assertEquals(action, c[4], extras.get("idIndex"));
            // A direct launch sets comeform to an empty string; a push through the splash sets it
            // to push.
            assertEquals(action, "", extras.getString("comeform"));
            // Starting a screen from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so every
            // launch must set it.
            assertTrue(action, (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // Types 0 and 10 open nothing yet show no toast, unlike malformed records.
        assertNull(launched("a=0,b=42"));
        assertNull(launched("a=10,b=42"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void malformedRecordsShowEditError() {
        // Covers a non-numeric b, a type 8 record with no c, a key with no value, no second part,
        // a download with no packagename, and a null action.
        String[] bad = {"a=3,b=12a", "a=8,b=42", "a=1,b", "a=3", "a=2,url=http://localhost/x.apk", null};
        for (int i = 0; i < bad.length; i++) {
            assertNull(bad[i], launched(bad[i]));
            // Each bad record adds exactly one toast, so after entry i the count is i plus one.
            assertEquals(bad[i], i + 1, ShadowToast.shownToastCount());
        }
        assertEquals(app.getString(R.string.edit_error), ShadowToast.getTextOfLatestToast());

        // Only a SplashActivity may be passed as the activity.
        Activity other = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // Besides opening nothing, the refusal leaves the screen open and adds one more edit-error
        // toast.
        ActionLauncher.dispatchAction("push", other, other, record("a=3,b=42"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(other.isFinishing());
        assertEquals(bad.length + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void type2DownloadsThePromotedApp() {
        // A download starts no screen; the request keeps the url up to the first &, takes the
        // record's title, and saves to com.example.skins.apk in the Downloads folder.
        assertNull(launched("a=2,url=http://localhost/skins.apk?v=1&packagename=com.example.skins&size=2048"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://localhost/skins.apk?v=1", request.getUri().toString());
        assertEquals("Skins", request.getTitle());
        assertTrue(request.getDestination().getPath().endsWith("/Download/com.example.skins.apk"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void type12OpensTheScreenThatTheResolverPicks() {
        // Each row holds the part after a=12, the screen its link marker selects, and the idIndex
        // that screen receives.
        Object[][] cases = {
                {"url=http://localhost/list/5", VideoListActivity.class, 5},
                {"url=http://localhost/album/5?page=1", AlbumSecondActivity.class, 12},
                {"url=http://localhost/user/5", CommonPersonPageActivity.class, 1},
        };
        for (Object[] c : cases) {
            String url = (String) c[0];
            Intent intent = launched("a=12," + url);
            assertEquals(url, ((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            // The url extra holds the whole part after the comma, url= prefix included.
            assertEquals(url, intent.getExtras().getString("url"));
            assertEquals(url, c[2], intent.getExtras().get("idIndex"));
        }
        // A link with none of the markers opens nothing and shows no toast.
        assertNull(launched("a=12,url=http://localhost/about"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void launchVideoOpensTheVideoItemsAction() {
        // VideoData has no setters, so Gson fills its fields directly; launchVideo then launches
        // its action and passes its title along.
        VideoData video = new Gson().fromJson(
                "{\"action\": \"a=1,b=9\", \"title\": \"Castle\", \"img\": \"http://localhost/c.png\"}", VideoData.class);
        ActionLauncher.launchVideo(app, video);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra("appid"));
        assertEquals("Castle", intent.getStringExtra("title"));
    }

    @Test
    public void parseActionReadsJsonAndRejectsBadJson() {
        KyxDaData data = ActionLauncher.parseAction(
                "{\"action\": \"a=3,b=42\", \"title\": \"Skins\", \"img\": \"http://localhost/s.png\"}", app);
        assertEquals("a=3,b=42", data.getAction());
        assertEquals("Skins", data.getTitle());
        assertEquals("http://localhost/s.png", data.getImg());

        // Cut-off JSON parses to null and shows the edit-error toast; dispatching a null record
        // with no activity then starts nothing.
        assertNull(ActionLauncher.parseAction("{\"action\": ", app));
        assertEquals(app.getString(R.string.edit_error), ShadowToast.getTextOfLatestToast());
        ActionLauncher.dispatchAction("push", null, app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
