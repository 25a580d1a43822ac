package com.selvatix.video.minecraft.ui.promo;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aj;
import android.support.v7.widget.aq;
import android.support.v7.widget.cd;
import android.support.v7.widget.ch;
import android.support.v7.widget.db;

/**
 * Tracks the last visible adapter position while scrolling, and asks the listener for more items
 * once scrolling stops near the end.
 */
public class ScrollPositionListener extends ch {

    private int lastVisiblePosition;
    protected LayoutType layoutType;

    private ScrollCallback listener;

    // 0 is the idle scroll state
    private int scrollState = 0;
    // If the LayoutManager is not Staggered we don't need
    // to know the number of spans
    private int[] lastPositions;

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        if(listener != null)
            listener.onScrolled(recyclerView,dx,dy);
        final cd layoutManager = recyclerView.getLayoutManager();
        // First we get the layout type
        if (layoutType == null) {
            if (layoutManager instanceof aq) {
                layoutType = LayoutType.LINEAR;
            } else if (layoutManager instanceof aj) {
                layoutType = LayoutType.GRID;
            } else if (layoutManager instanceof db) {
                layoutType = LayoutType.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        // Then we get the last visible position according to the Layout type
        switch (layoutType) {
            case LINEAR:
                lastVisiblePosition = ((aq) layoutManager)
                        .k();
                break;
            case GRID:
                lastVisiblePosition = ((aj) layoutManager).k();
                break;
            case STAGGERED_GRID:
                final db staggeredLayoutManager = (db) layoutManager;

                // If the layout is Staggered, the array is sized by the
                // number of Spans (only once)
                if (lastPositions == null) {
                    // The array is sized once from the layout manager. The per-span positions are
                    // then reduced to the largest.
                    lastPositions = new int[staggeredLayoutManager.g()];
                }
                staggeredLayoutManager.a(lastPositions);
                lastVisiblePosition = findMax(lastPositions);
                break;
            default:
                break;
        }
    }

    @Override
    public void a(RecyclerView rv, int newState) {
        super.a(rv, newState);

        scrollState = newState;
        cd layoutManager = rv.getLayoutManager();
        int childCount = layoutManager.r();
        int totalItemCount = layoutManager.z();

        // Nothing fires while childCount is 0.
        if(childCount > 0) {
            // Fires only in the idle state (0) when lastVisiblePosition is at least totalItemCount
            // - 2; with 20 items, that is position 18 or 19. Before the first scroll the position
            // is 0, so a list of two or fewer items fires on any stop.
            if(scrollState == 0) {
                // Fire only once scrolling stopped near the end of the list
                if(lastVisiblePosition >= totalItemCount-2) {
                    if(listener != null)
                        listener.onLoadMore(rv,newState);
                }
            }
        }
    }

    private int findMax(int[] lastPositions) {
        // The array needs at least one element, or lastPositions[0] throws.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

    public void setListener(ScrollCallback listener) {
        this.listener = listener;
    }
}
