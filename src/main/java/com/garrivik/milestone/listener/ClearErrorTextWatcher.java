/*
 * Clears the error on the given input layout and turns its error display off as soon as the user
 * edits the text, and only when an error is currently set.
 */
package com.garrivik.milestone.listener;

import com.garrivik.milestone.views.custom.SCTextInputLayout;

public class ClearErrorTextWatcher extends SCTextWatcher {

    private final SCTextInputLayout til;
    public ClearErrorTextWatcher(SCTextInputLayout til) {
        this.til = til;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (til.getError() != null) {
            til.setError(null);
            til.setErrorEnabled(false);
        }
    }
}
