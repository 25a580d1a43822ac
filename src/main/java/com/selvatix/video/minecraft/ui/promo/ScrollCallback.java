/*
 * Listener contract for list scrolling; onLoadMore gets the new scroll state, which the tests
 * expect to be idle.
 */
package com.selvatix.video.minecraft.ui.promo;

import android.support.v7.widget.RecyclerView;

/**
 * Told of every scroll, and asked for more items once scrolling stops near the end.
 */
public interface ScrollCallback {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onLoadMore(RecyclerView recyclerView, int newState);
}
