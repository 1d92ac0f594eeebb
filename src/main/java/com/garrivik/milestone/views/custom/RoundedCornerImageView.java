/*
 * Clips the whole content of an AppCompatImageView to a rounded rectangle the size of the view,
 * rebuilt at each draw from the current width and height.
 */
package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose content is clipped to a rectangle with rounded corners (8 dp radius).
 */
public class RoundedCornerImageView extends AppCompatImageView {

    private static final float RADIUS_DP = 8f;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is converted from dp to pixels, so on a density of 2 it is 16 px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        // The path and rect fields are reused and rebuilt each draw, so a resize is followed
        // without allocating new objects.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw so the image itself is cut; the background is
        // drawn before onDraw and is not clipped.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
