package com.selvatix.video.minecraft.ui.promo;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Tracks the last visible adapter position while scrolling, and asks the listener for more items
 * once scrolling stops near the end.
 */
public class ScrollPositionListener extends RecyclerView.OnScrollListener {

    private int lastVisiblePosition;
    protected LayoutType layoutType;

    private ScrollCallback listener;

    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    // If the LayoutManager is not Staggered we don't need
    // to know the number of spans
    private int[] lastPositions;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(listener != null)
            listener.onScrolled(recyclerView,dx,dy);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // First we get the layout type
        if (layoutType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = LayoutType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutType = LayoutType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutType = LayoutType.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        // Then we get the last visible position according to the Layout type
        switch (layoutType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                final StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                // If the layout is Staggered, the array is sized by the
                // number of Spans (only once)
                if (lastPositions == null) {
                    // The array is sized once from the layout manager. The per-span positions are
                    // then reduced to the largest.
                    lastPositions = new int[staggeredLayoutManager.getSpanCount()];
                }
                staggeredLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMax(lastPositions);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);

        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // Nothing fires while childCount is 0.
        if(childCount > 0) {
            // Fires only in the idle state when lastVisiblePosition is at least totalItemCount
            // - 2; with 20 items, that is position 18 or 19. Before the first scroll the position
            // is 0, so a list of two or fewer items fires on any stop.
            if(scrollState == RecyclerView.SCROLL_STATE_IDLE) {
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
