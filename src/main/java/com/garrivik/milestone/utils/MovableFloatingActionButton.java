/*
 * Lets a floating action button be dragged with one finger and still work as a button. Each
 * constructor registers the button as its own touch listener. ACTION_DOWN records where the finger
 * and the button were, ACTION_MOVE moves the button by the finger's travel, kept inside the
 * parent, and ACTION_UP turns a short travel into a click.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button the user can drag anywhere inside its parent. A touch that moves less
 * than the touch slop is a click.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    /**
     * Raw screen position of the finger at ACTION_DOWN; ACTION_UP compares against it to tell a
     * tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Offset from the finger's raw position to the button's position, so adding it to a later raw
     * position keeps the same point of the button under the finger, e.g. button x 200 and finger
     * 250 give dX -50.
     */
    private float dX;
    private float dY;

    public MovableFloatingActionButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                // Clamped so the whole button stays inside the parent: x runs from 0 to the parent
                // width minus the button width.
                float x = Math.max(0, Math.min(parent.getWidth() - view.getWidth(), event.getRawX() + dX));
                float y = Math.max(0, Math.min(parent.getHeight() - view.getHeight(), event.getRawY() + dY));
                view.animate().x(x).y(y).setDuration(0).start();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - downRawX) < slop && Math.abs(event.getRawY() - downRawY) < slop) {
                    // Click listeners fire only when the finger moved less than the slop on both
                    // axes; a longer move ends as a drag with no click.
                    return performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
