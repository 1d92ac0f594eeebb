/*
 * Header view that inflates its sticky filter layout into itself and makes the filter child
 * visible as soon as it is constructed.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public class StickyFilterView extends FrameLayout {
    View filter;
    SCTextView noFeedTextView;
    /**
     * Public, but never assigned in the shown constructor, so it stays null unless set from
     * outside.
     */
    public ImageView noCuesImages;

    public StickyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.sticky_filter_view, this);
        filter = findViewById(R.id.filterView);
        // Visibility is forced on here, whatever state the layout file declares for this view.
        filter.setVisibility(View.VISIBLE);
    }
}
