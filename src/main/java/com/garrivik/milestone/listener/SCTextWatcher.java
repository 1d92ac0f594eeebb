/*
 * Base TextWatcher that stores the text before each change and passes the old and new strings to
 * textChanged, which subclasses override; afterTextChanged does nothing.
 */
package com.garrivik.milestone.listener;

import android.text.Editable;
import android.text.TextWatcher;

public class SCTextWatcher implements TextWatcher {
    private String oldText;

    public SCTextWatcher() {
        oldText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        oldText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textChanged(oldText, s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void textChanged(String oldText, String newText) {

    }
}
