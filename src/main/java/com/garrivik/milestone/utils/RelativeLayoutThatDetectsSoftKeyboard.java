/*
 * RelativeLayout that guesses on each measure pass whether the soft keyboard is showing, by
 * comparing the screen height with the height it is offered. The listener is called only when that
 * gap changes. The layout's context must be an Activity, since it is cast to one.
 */
package com.garrivik.milestone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.RelativeLayout;

public class RelativeLayoutThatDetectsSoftKeyboard extends RelativeLayout {
    private Listener listener;
    private Rect rect = new Rect();
    private int lastDiff;

    public RelativeLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        final Activity activity = (Activity) getContext();
        Window window = activity.getWindow();
        // Fills rect with the window's visible frame; its top is used as the status-bar height.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        int statusBarHeight = rect.top;
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        // Example: screen 1920, rect.top 63, proposed 1100 gives 757, reported as shown; proposed
        // 1857 gives 0, reported as hidden.
        final int diff = screenHeight - statusBarHeight - proposedheight;
        // lastDiff starts at 0 and is only updated while a listener is set, so a first gap of 0 is
        // never reported.
        if (listener != null && lastDiff != diff) {
            lastDiff = diff;
            // a height difference above 228 px is treated as the soft keyboard being shown
            listener.onSoftKeyboardShown(diff > 228);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface Listener {
        void onSoftKeyboardShown(boolean show);
    }
}
