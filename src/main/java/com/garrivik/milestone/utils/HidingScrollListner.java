/*
 * Scroll listener that decides whether controls should be visible from the accumulated vertical
 * scroll, and reports that state through onShow or onHide on every scroll-state change.
 */
package com.garrivik.milestone.utils;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListner extends RecyclerView.OnScrollListener {

    private final int HIDE_THRESHOLD = 100;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (controlsVisible)
            onShow();
        else
            onHide();

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The toggle is checked before dy is added, so it happens on the call after the threshold
        // is crossed. Example: visible, dy 60 then 50 gives 110, and the next call hides and
        // resets to 0; while hidden, any upward scroll past -1 shows them again.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -1 && !controlsVisible) {
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only movement toward the opposite state is accumulated.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

}
