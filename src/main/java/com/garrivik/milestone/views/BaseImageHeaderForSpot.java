/*
 * FrameLayout base for an image header; its public likeCount field is never assigned here, so it
 * starts null.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garrivik.milestone.views.custom.SCTextView;

public class BaseImageHeaderForSpot extends FrameLayout {

    public SCTextView likeCount;

    public BaseImageHeaderForSpot(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
