/*
 * Gives a RelativeLayout the theme's selectableItemBackground as its foreground and makes it
 * clickable, so a press draws the ripple over the children.
 */
package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that shows the platform ripple over its content when tapped.
 */
public class LayoutRipple extends RelativeLayout {

    public LayoutRipple(Context context) {
        this(context, null);
    }

    public LayoutRipple(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutRipple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute is resolved through the context's theme.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        // The TypedArray is recycled only after the drawable has been read from it.
        a.recycle();
        setClickable(true);
    }
}
