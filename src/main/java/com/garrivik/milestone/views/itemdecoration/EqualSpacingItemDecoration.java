/*
 * Adds one fixed spacing around RecyclerView items so every gap has the same width. Each item gets
 * spacing on its leading sides, and only the last item (or, in a grid, the last column and last
 * row) also gets it on the trailing side. getItemOffsets passes the item's adapter position and
 * the state's item count to setSpacingForDirection, which picks the layout from displayMode. That
 * mode is either given to the constructor or, when it is -1, resolved from the layout manager on
 * the first offset request and then kept.
 */
package com.garrivik.milestone.views.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom item decoration for the RV to give equal spacing.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final static int HORIZONTAL = 0;

    public final static int VERTICAL = 1;

    public final static int GRID = 2;

    private final int spacing;

    /**
     * Not final so the -1 sentinel can be replaced once; after that the first resolved mode stays,
     * even if the RecyclerView later gets another layout manager.
     */
    private int displayMode;

    public EqualSpacingItemDecoration(final int spacing) {
        this(spacing, -1);
    }

    public EqualSpacingItemDecoration(final int spacing, final int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    /**
     * GridLayoutManager is checked first because it is itself a LinearLayoutManager; otherwise a
     * horizontally scrolling manager selects HORIZONTAL and anything else VERTICAL.
     */
    private int resolveDisplayMode(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return GRID;
        }
        return layoutManager.canScrollHorizontally() ? HORIZONTAL : VERTICAL;
    }

    private void setSpacingForDirection(Rect outRect,
                                        RecyclerView.LayoutManager layoutManager,
                                        int position,
                                        int itemCount) {
        if (displayMode == -1) {
            displayMode = resolveDisplayMode(layoutManager);
        }

        switch (displayMode) {
            case HORIZONTAL:
                outRect.left = spacing;
                // With spacing 8 and three items, items 0 and 1 get right 0 and item 2 gets right
                // 8, so each gap is exactly one left offset wide.
                outRect.right = position == itemCount - 1 ? spacing : 0;
                outRect.top = spacing;
                outRect.bottom = spacing;
                break;

            case VERTICAL:
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = position == itemCount - 1 ? spacing : 0;
                break;

            case GRID:
                // A GRID mode passed to the constructor with a non-grid layout manager leaves the
                // rectangle unchanged.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int totalSpanCount = gridLayoutManager.getSpanCount();
                    // number of rows, counting a partly filled last row
                    int totalSpan = (itemCount + totalSpanCount - 1) / totalSpanCount;
                    outRect.left = spacing;
                    // Each item is treated as one span wide. With 7 items and 3 spans there are 3
                    // rows: position 5 (column 2) gets right spacing, and position 6 (row 2) gets
                    // bottom spacing.
                    outRect.right = position % totalSpanCount == totalSpanCount - 1 ? spacing : 0;
                    outRect.top = spacing;
                    outRect.bottom = position / totalSpanCount == totalSpan - 1 ? spacing : 0;
                }
                break;
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect,
                               final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        setSpacingForDirection(outRect, layoutManager, position, itemCount);
    }
}
