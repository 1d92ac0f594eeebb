package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text input layout: a TextInputLayout that layouts and bindings can name.
 */
public class SCTextInputLayout extends TextInputLayout {

    public SCTextInputLayout(Context context) {
        super(context);
    }

    public SCTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
