/*
 * Binds the loading_button layout, a FrameLayout root holding a MaterialButton and a ProgressBar,
 * into a holder with two typed fields. Both inflate overloads inflate the layout and hand the root
 * to bind, which finds the two children or throws.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class LoadingButtonBinding {
    public final MaterialButton btn;

    public final ProgressBar pb;

    private final FrameLayout rootView;

    private LoadingButtonBinding(FrameLayout rootView, MaterialButton btn, ProgressBar pb) {
        this.rootView = rootView;
        this.btn = btn;
        this.pb = pb;
    }

    /**
     * The FrameLayout cast happens only after both children are found, so a missing child is
     * reported before a wrong root type would be.
     */
    public static LoadingButtonBinding bind(View view) {
        int i = R.id.btn;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn);
        if (materialButton != null) {
            i = R.id.pb;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pb);
            if (progressBar != null)
                return new LoadingButtonBinding((FrameLayout)view, materialButton, progressBar);
        }
        // i holds R.id.pb if the button was found but the progress bar was not; otherwise it still
        // holds R.id.btn.
        throw new NullPointerException("Missing required view with ID: ".concat(view
                    .getResources().getResourceName(i)));
    }

    public static LoadingButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.loading_button, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
