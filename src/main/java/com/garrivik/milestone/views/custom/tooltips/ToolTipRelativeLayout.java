package com.garrivik.milestone.views.custom.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The layer of a screen or card that tooltip views (ToolTipView) are placed in.
 */
public class ToolTipRelativeLayout extends RelativeLayout {

    public ToolTipRelativeLayout(Context context) {
        super(context);
    }

    public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a tooltip showing toolTip next to view and returns it; ToolTipView.remove takes it away
     * again.
     */
    public ToolTipView showToolTipForView(ToolTip toolTip, View view, boolean isGroupsTab) {
        ToolTipView toolTipView = new ToolTipView(getContext());
        toolTipView.setToolTip(toolTip, view, isGroupsTab);
        addView(toolTipView);
        return toolTipView;
    }
}
