/*
 * Subclasses AppCompatEditText and forwards each of the three standard view constructors
 * unchanged, so layouts can inflate it and code can build it.
 */
package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's plain edit text.
 */
public class SCEditText extends AppCompatEditText {

    public SCEditText(Context context) {
        super(context);
    }

    public SCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
