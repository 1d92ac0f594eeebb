/*
 * Holds the EditText passed at construction; the field is final, so the reference cannot change.
 */
package com.garrivik.milestone.events;

import android.widget.EditText;

public class ShowKeyboard {
    private final EditText editText;

    public ShowKeyboard(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }
}
