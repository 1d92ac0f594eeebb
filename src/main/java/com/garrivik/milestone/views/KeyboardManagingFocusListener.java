/*
 * A focus listener tied to one EditText that shows the soft keyboard when the field gains focus
 * and hides it when focus is lost. Showing is deferred through a Runnable posted to the field's
 * message queue. Hiding first removes any pending show, so a quick focus-in then focus-out leaves
 * the keyboard hidden.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the keyboard when the input Edit Text is focused
 * and hides it when the focus is lost.
 */
public class KeyboardManagingFocusListener implements View.OnFocusChangeListener {

    private final EditText editText;

    public KeyboardManagingFocusListener(EditText editText) {
        this.editText = editText;
    }

    private Context getContext() {
        return editText.getContext();
    }

    private void setImeVisibility(final boolean visible) {
        if (visible) {
            editText.post(mShowImeRunnable);
        } else {
            editText.removeCallbacks(mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        setImeVisibility(hasFocus);
    }

    private Runnable mShowImeRunnable = new Runnable() {
        @Override
        public void run() {
            // The input method service is looked up from the field's context when the Runnable
            // runs. If no manager is returned, the show request is skipped.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }
    };

}
