package com.garrivik.milestone.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures and lays out a view group again after its children changed, so a wrap_content parent
 * grows or shrinks to its new content at once.
 */
public final class LayoutWrapContentUpdater {

    private static LayoutWrapContentUpdater instance;

    private LayoutWrapContentUpdater() {
    }

    public static synchronized LayoutWrapContentUpdater getInstance() {
        if (instance == null) {
            instance = new LayoutWrapContentUpdater();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    /**
     * Keeps the current width (or measures it freely while still 0) and lets the height wrap.
     */
    public void wrapContentAgain(ViewGroup subTreeRoot) {
        if (subTreeRoot == null) {
            return;
        }
        int width = subTreeRoot.getWidth();
        subTreeRoot.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        subTreeRoot.layout(subTreeRoot.getLeft(), subTreeRoot.getTop(),
                subTreeRoot.getLeft() + subTreeRoot.getMeasuredWidth(), subTreeRoot.getTop() + subTreeRoot.getMeasuredHeight());
    }
}
