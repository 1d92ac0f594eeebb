package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view that never scrolls its own content. A LinkMovementMethod (as ExpandableTextView
 * sets) would otherwise scroll the text inside a view cut to a few lines.
 */
public class NoScrollTextView extends SCTextView {

    public NoScrollTextView(Context context) {
        super(context);
    }

    public NoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Intentionally empty: the content stays at its first line.
    }
}
