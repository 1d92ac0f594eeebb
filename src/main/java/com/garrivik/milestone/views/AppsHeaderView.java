/*
 * A FrameLayout built from XML that inflates the app header layout into itself and has no further
 * logic.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;

public class AppsHeaderView extends FrameLayout {
    ConstraintLayout view;
    public AppsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views as children of this FrameLayout.
        inflater.inflate(R.layout.app_header_view, this);
    }
}
