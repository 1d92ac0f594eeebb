package com.garrivik.milestone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrivik.R;
import com.garrivik.milestone.utils.GarriVikUtils;

/**
 * Shows a horizontal row of steps joined by connectors, with one step marked as selected.
 * Use this view in any container to get the step progress functionality
 */
public final class SCStepProgressView extends LinearLayout {
    /**
     * Reads the number of steps and the selected position from the view attributes and builds the steps.
     */
    public SCStepProgressView(Context context, AttributeSet attrs) {
        // The TypedArray is read before bindView, so the steps are built once from the layout
        // attributes. Without attributes the defaults give two steps with the first one selected.
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SCStepProgressView,
                0, 0);

        int length = a.getInteger(R.styleable.SCStepProgressView_length, 2);
        int selectedPosition = a.getInteger(R.styleable.SCStepProgressView_selectedPosition, 0);
        a.recycle();
        bindView(length, selectedPosition);

    }

    /**
     * Adds the step for the given position, followed by a connector unless it is the last step.
     */
    private final void addChildViews(int length, int selectedPosition, boolean isLast) {
        // The parameter named length holds the current step index here. A selectedPosition outside
        // 0..length-1 matches no index, so no step is drawn as selected.
        if (length == selectedPosition) {
            addView(getSelectedStep());
        } else {
            addView(getUnselectedStep());
        }
        // Connectors go only between steps: three steps give step, connector, step, connector,
        // step, which is five children.
        if (!isLast)
            addView(getStepConnector());
    }

    /**
     * Returns layout params with the given width and height, converted from dp to pixels.
     */
    private final ViewGroup.LayoutParams generateLayoutParam(float widthInDp, float heightInDp) {
        return new ViewGroup.LayoutParams(
                GarriVikUtils.convertDpToPixel(widthInDp, getContext()),
                GarriVikUtils.convertDpToPixel(heightInDp, getContext())
        );
    }

    /**
     * This method will return the selected step view
     */
    private final View getSelectedStep() {
        // The views are inflated with no parent, so their XML layout params are dropped and
        // explicit sizes are set right after.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_selected_step, null, false);
        view.setLayoutParams(generateLayoutParam(16f, 16f));
        return view;
    }

    /**
     * This method will return step connector with specified height and width
     */
    private final View getStepConnector() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_step_connector, null, false);
        // A 40x2 dp line next to 16x16 dp steps. CENTER_VERTICAL in bindView lines the line up
        // with the middle of the steps.
        view.setLayoutParams(generateLayoutParam(40f, 2f));
        return view;
    }

    /**
     * This method will return the unselected step view
     */
    private final View getUnselectedStep() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_unselected_step, null, false);
        view.setLayoutParams(generateLayoutParam(16f, 16f));
        return view;
    }

    /**
     * This method will add child views to current parent view and update their state
     */
    public final void bindView(int length, int selectedPosition) {
        // Old children are cleared first so that calling bindView again replaces the steps rather
        // than adding more. A length of zero or less leaves the view empty.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (length > 0) {
            int i = 0;
            while (i < length) {
                addChildViews(i, selectedPosition, i == length - 1);
                i++;
            }
        }
    }
}
