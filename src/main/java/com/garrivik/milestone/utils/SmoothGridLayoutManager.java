/*
 * Extends GridLayoutManager to turn off predictive item animations and to make programmatic smooth
 * scrolls move at a fixed 50 milliseconds per inch.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothGridLayoutManager extends GridLayoutManager {
    public SmoothGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView to skip the pre-layout pass that predictive item
        // animations rely on.
        return false;
    }

    /**
     * Scroll time per inch of distance; divided by screen density below to get time per pixel.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;

        // Constructor boilerplate
    public SmoothGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SmoothGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition (int targetPosition) {
                // Direction comes from GridLayoutManager itself, so orientation and reverseLayout
                // are respected.
                return SmoothGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel (DisplayMetrics displayMetrics) {
                // Example: at densityDpi 160 this gives 50 / 160 = 0.3125 ms per pixel, so a 1000
                // px scroll takes about 312 ms; denser screens get less time per pixel, keeping
                // the speed in inches equal.
                return (MILLISECONDS_PER_INCH / (float) displayMetrics.densityDpi);
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
