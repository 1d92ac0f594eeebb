package com.garrivik.milestone.views.custom.pintextview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

/**
 * A PIN or one-time code entry field. Input is numeric and masked unless the layout gives its own
 * android:inputType. showError marks the field in red until clearError or new input.
 */
public class PinTextView extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private boolean errorShown;
    private ColorStateList activeTint;
    private int successColor;

    public PinTextView(Context context) {
        this(context, null);
    }

    public PinTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Single line first: setSingleLine replaces the password mask that setInputType sets.
        setSingleLine(true);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
    }

    public String getPin() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Replaces the entered PIN, for example with a pasted code or "" to clear it, and puts the
     * cursor at its end.
     */
    public void setPin(String pin) {
        setText(pin);
        setSelection(length());
    }

    /**
     * The field that holds the input; this view itself.
     */
    public EditText getEditText() {
        return this;
    }

    /**
     * Focuses the field and opens the keyboard for it.
     */
    public void requestFocusOfView() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Tint of the field while no error is shown.
     */
    public void setActiveColor(int color) {
        activeTint = ColorStateList.valueOf(color);
        if (!errorShown) {
            ViewCompat.setBackgroundTintList(this, activeTint);
        }
    }

    /**
     * Colour for an accepted PIN; kept for the theme, the field shows no success state itself.
     */
    public void setSuccessColor(int color) {
        successColor = color;
    }

    public void showError() {
        errorShown = true;
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.RED));
    }

    public void showError(String message) {
        showError();
        setError(message);
    }

    public void clearError() {
        errorShown = false;
        ViewCompat.setBackgroundTintList(this, activeTint);
        setError(null);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (errorShown && lengthBefore != lengthAfter) {
            clearError();
        }
    }
}
