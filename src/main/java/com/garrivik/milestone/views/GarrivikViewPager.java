/*
 * A plain ViewPager subclass; both constructors only pass their arguments on, so it behaves as
 * ViewPager does.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's view pager for tabbed screens.
 */
public class GarrivikViewPager extends ViewPager {

    public GarrivikViewPager(Context context) {
        super(context);
    }

    public GarrivikViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
