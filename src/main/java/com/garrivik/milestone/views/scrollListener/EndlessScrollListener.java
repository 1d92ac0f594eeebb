package com.garrivik.milestone.views.scrollListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more items when a list is scrolled to its bottom or top edge (or both, with TWO_WAY),
 * one request at a time. A request is open until the item count changes, reset runs, or the
 * caller reports that end as reached (no more pages that way).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 1;

    private final LinearLayoutManager layoutManager;
    private final EndlessScrollDirection direction;
    private boolean loading;
    private int previousTotalItemCount;
    private boolean bottomReached;
    private boolean topReached;

    public EndlessScrollListener(LinearLayoutManager layoutManager, EndlessScrollDirection direction) {
        this.layoutManager = layoutManager;
        this.direction = direction;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (loading && totalItemCount != previousTotalItemCount) {
            loading = false;
        }
        previousTotalItemCount = totalItemCount;

        if (!loading && dy > 0 && direction != EndlessScrollDirection.TOP && !bottomReached
                && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true;
            onLoadMoreBottom(totalItemCount, view);
        } else if (!loading && dy < 0 && direction != EndlessScrollDirection.BOTTOM && !topReached
                && firstVisibleItem <= VISIBLE_THRESHOLD) {
            loading = true;
            onLoadMoreTop(totalItemCount, view);
        }
        checkForScrollChip(layoutManager.getChildCount(), totalItemCount, firstVisibleItem);
    }

    /**
     * Forgets an open request and both reached ends, as for a new list.
     */
    public void reset() {
        loading = false;
        bottomReached = false;
        topReached = false;
        previousTotalItemCount = layoutManager.getItemCount();
    }

    public void setBottomReachedValue(boolean bottomReached) {
        this.bottomReached = bottomReached;
    }

    public void setTopReachedValue(boolean topReached) {
        this.topReached = topReached;
    }

    /**
     * The last request at the bottom found nothing more: no further bottom requests.
     */
    public void notifyBottomReachEnd() {
        bottomReached = true;
        loading = false;
    }

    /**
     * The last request at the top found nothing more: no further top requests.
     */
    public void notifyTopReachEnd() {
        topReached = true;
        loading = false;
    }

    /**
     * Runs on every scroll with (visible child count, total item count, first visible position),
     * for the "scroll to bottom" chip. The parameter names of implementations may differ.
     */
    public abstract void checkForScrollChip(int visibleItemCount, int totalItemCount, int firstVisibleItem);

    /**
     * @param offset the item count when the request starts
     */
    public abstract void onLoadMoreBottom(int offset, RecyclerView view);

    /**
     * @param offset the item count when the request starts
     */
    public abstract void onLoadMoreTop(int offset, RecyclerView view);
}
