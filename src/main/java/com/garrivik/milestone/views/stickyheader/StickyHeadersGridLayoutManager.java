/*
 * Keeps one extra child, a bound copy of the current section's header, pinned at the top of a
 * GridLayoutManager. Every layout, scroll and visible-position query first detaches that copy,
 * lets the grid work on its real children only, then attaches it back. After a real layout pass or
 * a nonzero scroll, updateStickyHeader picks the header and places the copy. The copy is marked
 * ignored so the grid neither recycles nor lays it out, and it is dropped whenever the adapter
 * changes.
 */
package com.garrivik.milestone.views.stickyheader;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose section header (a position the adapter reports through
 * {@link StickyHeaders#isStickyHeader}) stays pinned at the top while its section scrolls under
 * it; the next header pushes it out. The pinned header is a separate copy of the header row,
 * laid out above the other children and left out of the visible-position queries.
 */
public class StickyHeadersGridLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends GridLayoutManager {

    /**
     * Null when the adapter doesn't implement StickyHeaders; then updateStickyHeader finds no
     * header and nothing is pinned.
     */
    private T adapter;
    private View stickyHeader;
    /**
     * Adapter position the copy is bound to; NO_POSITION whenever stickyHeader is null.
     */
    private int stickyPosition = RecyclerView.NO_POSITION;
    /**
     * True while the copy is out of the child list, so a nested detach doesn't detach it twice.
     */
    private boolean stickyDetached;

    public StickyHeadersGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Reads the adapter the view already holds at attach time.
        setAdapter(view.getAdapter());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        setAdapter(newAdapter);
    }

    @SuppressWarnings("unchecked")
    private void setAdapter(RecyclerView.Adapter newAdapter) {
        if (stickyHeader != null) {
            // The copy belongs to the old adapter; it is dropped without recycling.
            stopIgnoringView(stickyHeader);
            removeView(stickyHeader);
            stickyHeader = null;
            stickyPosition = RecyclerView.NO_POSITION;
        }
        // The cast is unchecked against T; any adapter that isn't StickyHeaders turns pinning off.
        adapter = newAdapter instanceof StickyHeaders ? (T) newAdapter : null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The copy must be out before the grid lays out so the grid's child loops see only real
        // rows; it is attached back before updateStickyHeader reads the children.
        boolean detached = detachStickyHeader();
        super.onLayoutChildren(recycler, state);
        attachStickyHeader(detached);
        // Pre-layout children stand at their old positions for predictive animations, so the
        // header is chosen only in the real pass; rebind true refreshes the copy's contents after
        // a data change.
        if (!state.isPreLayout()) {
            updateStickyHeader(recycler, true);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        boolean detached = detachStickyHeader();
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        attachStickyHeader(detached);
        // A zero scroll moved nothing, so the copy keeps its place.
        if (scrolled != 0) {
            updateStickyHeader(recycler, false);
        }
        return scrolled;
    }

    @Override
    public int findFirstVisibleItemPosition() {
        boolean detached = detachStickyHeader();
        int position = super.findFirstVisibleItemPosition();
        attachStickyHeader(detached);
        return position;
    }

    @Override
    public int findLastVisibleItemPosition() {
        boolean detached = detachStickyHeader();
        int position = super.findLastVisibleItemPosition();
        attachStickyHeader(detached);
        return position;
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        boolean detached = detachStickyHeader();
        int position = super.findFirstCompletelyVisibleItemPosition();
        attachStickyHeader(detached);
        return position;
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        boolean detached = detachStickyHeader();
        int position = super.findLastCompletelyVisibleItemPosition();
        attachStickyHeader(detached);
        return position;
    }

    /**
     * Takes the pinned copy out of the children while the grid lays out or answers queries.
     * Returns false when there is none or it is out already (a nested call).
     */
    private boolean detachStickyHeader() {
        if (stickyHeader == null || stickyDetached) {
            return false;
        }
        // detachView keeps the view bound, unlike removeView, so attaching it back needs no
        // rebind.
        detachView(stickyHeader);
        stickyDetached = true;
        return true;
    }

    private void attachStickyHeader(boolean detached) {
        if (detached) {
            attachView(stickyHeader);
            stickyDetached = false;
        }
    }

    /**
     * Finds the header of the section at the top; pins a copy of it unless the header row itself
     * is fully in view.
     */
    private void updateStickyHeader(RecyclerView.Recycler recycler, boolean rebind) {
        // First real child whose bottom lies below the top padding, the top row still partly
        // shown; with no such child this stays NO_POSITION.
        int firstPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stickyHeader && getDecoratedBottom(child) > getPaddingTop()) {
                firstPosition = getPosition(child);
                break;
            }
        }
        int headerPosition = RecyclerView.NO_POSITION;
        if (adapter != null) {
            // Walks back to the nearest header at or before that row; from NO_POSITION (-1) the
            // loop doesn't run. E.g. first row 7 with headers at 0 and 5 gives 5.
            for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
                if (adapter.isStickyHeader(p)) {
                    headerPosition = p;
                    break;
                }
            }
        }
        // When the real header row is laid out with its top at or below the padding, it shows in
        // place and no copy is needed.
        View headerRow = childAtPosition(headerPosition);
        if (headerPosition == RecyclerView.NO_POSITION
                || (headerRow != null && getDecoratedTop(headerRow) >= getPaddingTop())) {
            removeStickyHeader(recycler);
            return;
        }
        if (stickyHeader == null) {
            stickyHeader = recycler.getViewForPosition(headerPosition);
            addView(stickyHeader);
            measureChildWithMargins(stickyHeader, 0, 0);
            ignoreView(stickyHeader);
        } else if (rebind || stickyPosition != headerPosition) {
            recycler.bindViewToPosition(stickyHeader, headerPosition);
            measureChildWithMargins(stickyHeader, 0, 0);
        }
        stickyPosition = headerPosition;

        // Push-out: e.g. padding 0, height 40, next header top 25 gives top = min(0, 25 - 40) =
        // -15, so the copy's bottom meets that header.
        int height = getDecoratedMeasuredHeight(stickyHeader);
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stickyHeader && getPosition(child) > headerPosition
                    && adapter.isStickyHeader(getPosition(child))) {
                top = Math.min(top, getDecoratedTop(child) - height);
                break;
            }
        }
        // The copy starts at the left padding with its own measured width, not in a grid column.
        int left = getPaddingLeft();
        layoutDecoratedWithMargins(stickyHeader, left, top,
                left + getDecoratedMeasuredWidth(stickyHeader), top + height);
    }

    /**
     * Returns null when no real child is bound to that position.
     */
    private View childAtPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stickyHeader && getPosition(child) == position) {
                return child;
            }
        }
        return null;
    }

    /**
     * Unlike setAdapter, the copy still belongs to the current adapter, so it goes back to the
     * recycler; stopIgnoringView first undoes ignoreView.
     */
    private void removeStickyHeader(RecyclerView.Recycler recycler) {
        if (stickyHeader != null) {
            stopIgnoringView(stickyHeader);
            removeAndRecycleView(stickyHeader, recycler);
            stickyHeader = null;
            stickyPosition = RecyclerView.NO_POSITION;
        }
    }
}
