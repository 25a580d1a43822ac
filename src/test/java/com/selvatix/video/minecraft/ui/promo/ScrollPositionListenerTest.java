/*
 * Robolectric test that runs ScrollPositionListener over a linear, a grid and a staggered list of
 * twenty 100 px items in a 300 by 400 view, checking that a short scroll reports scrolls but no
 * load and that a long scroll to the end asks for more exactly once, in the idle state.
 */
package com.selvatix.video.minecraft.ui.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.selvatix.video.minecraft.ui.activities.CustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScrollPositionListenerTest {

    /**
     * Twenty blank rows of fixed 100 px height make the content longer than the 400 px view in
     * every layout: 2000 px in one column, 1000 px in two.
     */
    private static final class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = new View(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 20;
        }
    }

    private static final class Calls implements ScrollCallback {
        int scrolls;
        int loads;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrolls++;
        }

        @Override
        public void onLoadMore(RecyclerView recyclerView, int newState) {
            // Load requests must arrive only once scrolling has stopped.
            assertEquals(RecyclerView.SCROLL_STATE_IDLE, newState);
            loads++;
        }
    }

    private static void settle(RecyclerView list, int dy) {
        list.smoothScrollBy(0, dy);
        // Five simulated seconds let the smooth scroll finish and the idle state arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void loadsMoreOnlyWhenScrollingStopsNearTheEnd() {
        Activity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        RecyclerView.LayoutManager[] layouts = {
                new LinearLayoutManager(activity),
                new GridLayoutManager(activity, 2),
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL),
        };
        for (RecyclerView.LayoutManager layout : layouts) {
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(layout);
            list.setAdapter(new Items());
            ScrollPositionListener listener = new ScrollPositionListener();
            Calls calls = new Calls();
            listener.setListener(calls);
            list.addOnScrollListener(listener);
            // Replacing the content each round takes the previous list off the screen, so only the
            // current listener sees scrolls.
            activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
            shadowOf(Looper.getMainLooper()).idle();

            // 100 px is far from the end in every layout, so scrolling is reported but no load.
            settle(list, 100);
            String name = layout.getClass().getSimpleName();
            assertTrue(name, calls.scrolls > 0);
            assertEquals(name, 0, calls.loads);

            // 5000 px is more than any of these lists can scroll, so the list stops at its end and
            // exactly one load follows.
            settle(list, 5000);
            assertEquals(name, 1, calls.loads);
        }
    }
}
