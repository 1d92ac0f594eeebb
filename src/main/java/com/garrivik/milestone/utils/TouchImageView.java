/*
 * Zooms and pans an image view through its image matrix. fitImage resets the matrix to a fitted,
 * centred transform whenever the drawable, scale type or size changes. onTouchEvent passes pinches
 * to the scale detector, whose listener scales about the pinch focus, and pans with one finger
 * once zoomed in. After each scale or pan, applyMatrix shifts the matrix using correction so the
 * image stays over the view.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that can be pinch-zoomed (up to 4 times) and panned while its scale type is
 * MATRIX. In that mode the image starts fitted and centred in the view.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted image; the clamp in onScale keeps it between 1 and MAX_ZOOM, and
     * fitImage resets it to 1.
     */
    private float zoom = 1f;
    /**
     * Last pointer position, the starting point of the next pan step.
     */
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Limits the step so zoom times factor stays within 1 to MAX_ZOOM, e.g. at zoom 3
                // a pinch factor of 2 becomes 4/3, giving zoom 4.
                float factor = Math.max(1f / zoom, Math.min(MAX_ZOOM / zoom, detector.getScaleFactor()));
                zoom *= factor;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside MATRIX mode, or with no image, the normal image view handling applies.
        if (getScaleType() != ScaleType.MATRIX || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Panning is skipped during a pinch and at fitted size, where the image already fits the
        // view.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
        }
        // When the first finger lifts, index 1 is the finger that stays down, so the next move is
        // measured from it and the image does not jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    /**
     * Scales the image to fit the view and centres it (MATRIX mode only).
     */
    private void fitImage() {
        // Called from the superclass constructor too, before init has run.
        if (scaleDetector == null || getScaleType() != ScaleType.MATRIX || getDrawable() == null
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Drawable d = getDrawable();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The smaller ratio makes the whole image fit, e.g. a 1000x500 image in a 500x500 view
        // gets scale 0.5, and the vertical offset (500 - 250) / 2 = 125 centres it.
        float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        zoom = 1f;
        setImageMatrix(imageMatrix);
    }

    /**
     * Keeps the zoomed image over the view: centred along an axis where it is smaller than the
     * view, without gaps at the edges where it is larger.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(imageRect);
        imageMatrix.postTranslate(correction(imageRect.left, imageRect.right, getWidth()),
                correction(imageRect.top, imageRect.bottom, getHeight()));
        setImageMatrix(imageMatrix);
    }

    /**
     * Shift for one axis. With view size 500, an image from -50 to 350 (width 400) gets (500 -
     * 400) / 2 + 50 = 100 to centre it; an image from 20 to 820 gets -20 to close the gap at the
     * start.
     */
    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }
}
