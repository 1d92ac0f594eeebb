/*
 * CoordinatorLayout whose nested scrolling and touch handling are switched off until
 * setAllowForScrool(true) is called; the flag starts false and can be toggled at any time.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyCoordinatorLayout extends CoordinatorLayout {

    private boolean allowForScrool = false;


    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAllowForScrool() {
        return allowForScrool;
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Short-circuit: while the flag is false the superclass is never asked, so no nested
        // scroll starts.
        return allowForScrool && super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled means this layout does not consume the touch.
        return allowForScrool && super.onTouchEvent(event);

    }

    public void setAllowForScrool(boolean allowForScrool) {
        this.allowForScrool = allowForScrool;
    }
}
