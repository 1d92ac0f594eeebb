/*
 * Adds spacing around RecyclerView items in one of three modes chosen by the constructor flags.
 * When the header is ignored, items get left, right and bottom space with a web header, or space
 * on all four sides without one. Otherwise items at or after ignoreIndex get space on every side,
 * while earlier items get negative top and side offsets that pull them outward, keeping a positive
 * bottom.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class is used to add margin to recyclerview cell
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;
    private boolean mIgnoreHeader;
    private boolean mWithwebHeader;
    private int mIgnoreIndex;

    public SpacesItemDecoration(int itemOffset, boolean ignoreHeader, boolean withwebHeader, int ignoreIndex) {
        mItemOffset = itemOffset;
        this.mIgnoreHeader = ignoreHeader;
        this.mWithwebHeader = withwebHeader;
        this.mIgnoreIndex = ignoreIndex;
    }


    /**
     * Reads the offset from a dimension resource, converted to whole pixels.
     */
    public SpacesItemDecoration(Context context, int itemOffsetId, boolean ignoreHeader, boolean withwebHeader, int ignoreIndex) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId), ignoreHeader, withwebHeader, ignoreIndex);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (mIgnoreHeader) {
            if (mWithwebHeader) {
                outRect.left = mItemOffset;
                outRect.right = mItemOffset;
                outRect.bottom = mItemOffset;
            } else {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
            }
        } else {

            outRect.left = mItemOffset;
            outRect.right = mItemOffset;
            outRect.bottom = mItemOffset;
            // With offset 8 and ignoreIndex 1, position 0 gets -8 left, top and right with 8 at
            // the bottom, while position 3 gets 8 on all four sides.
            if (parent.getChildLayoutPosition(view) >= mIgnoreIndex) {
                outRect.top = mItemOffset;
                outRect.left = mItemOffset;
                outRect.right = mItemOffset;
            } else {
                outRect.top = -mItemOffset;
                outRect.left = -mItemOffset;
                outRect.right = -mItemOffset;
            }
        }
    }
}
