/*
 * Subclasses the Material TextInputEditText and forwards each of the three standard view
 * constructors unchanged, so layouts can inflate it and code can build it, adding no behaviour.
 */
package com.garrivik.milestone.views.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The app's text field for use inside SCTextInputLayout.
 */
public class SCTextInputEditText extends TextInputEditText {

    public SCTextInputEditText(Context context) {
        super(context);
    }

    public SCTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
