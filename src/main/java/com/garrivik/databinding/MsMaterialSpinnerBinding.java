/*
 * Gives typed access to the four children of the ms_material_spinner layout: an arrow image, a
 * hint text, a line image and a Spinner, all under a LinearLayout root. inflate builds the tree
 * from the layout and delegates to bind. bind finds the children in a fixed order and stops at the
 * first one that is absent, reporting it by resource name. Callers place the whole layout through
 * getRoot and reach each part through the public fields.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class MsMaterialSpinnerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView msHint;

    @NonNull
    public final ImageView msLine;

    @NonNull
    public final Spinner msSpinner;

    /**
     * Private, so instances come only from bind, after all four children were found.
     */
    private MsMaterialSpinnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
                                     @NonNull TextView msHint, @NonNull ImageView msLine, @NonNull Spinner msSpinner) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.msHint = msHint;
        this.msLine = msLine;
        this.msSpinner = msSpinner;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no layout parameters come from a container. The caller must add
     * getRoot to a container itself.
     */
    @NonNull
    public static MsMaterialSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsMaterialSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout parameters. The
        // view is added to it below only when attachToParent is true, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.ms_material_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsMaterialSpinnerBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view is reported by name below.
        int id;
        missingId:
        {
            // Lookups run in field order, so if both ms_hint and ms_spinner are missing, only
            // ms_hint is reported.
            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ms_hint;
            TextView msHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (msHint == null) {
                break missingId;
            }

            id = R.id.ms_line;
            ImageView msLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (msLine == null) {
                break missingId;
            }

            id = R.id.ms_spinner;
            Spinner msSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (msSpinner == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed. A root that is not a
            // LinearLayout fails here with ClassCastException, not with the missing-view message
            // below.
            return new MsMaterialSpinnerBinding((LinearLayout) rootView, ivArrow, msHint, msLine,
                    msSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
