package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view on a filled circle, used as the round background of a progress spinner.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * @param color  fill colour of the circle
     * @param radius radius of the circle in dp
     */
    public CircleImageView(Context context, int color, float radius) {
        super(context);
        int diameter = (int) (radius * 2 * getResources().getDisplayMetrics().density);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        circle.setIntrinsicWidth(diameter);
        circle.setIntrinsicHeight(diameter);
        setBackground(circle);
        setMinimumWidth(diameter);
        setMinimumHeight(diameter);
    }
}
