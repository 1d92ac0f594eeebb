/*
 * Binds the multiple_app layout: a LinearLayout root holding an icon ImageView and an SCTextView
 * name. The root itself is also exposed as the selectable container. inflate creates the tree and
 * calls bind. bind resolves the two children by id, takes the container straight from the root,
 * and throws naming the first child it could not find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class MultipleAppBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView microappIcon;

    @NonNull
    public final SCTextView microappName;

    /**
     * The same object as the root, not a separate child. bind casts rootView rather than searching
     * for an id.
     */
    @NonNull
    public final LinearLayout selectMicroapp;

    private MultipleAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView microappIcon,
                               @NonNull SCTextView microappName, @NonNull LinearLayout selectMicroapp) {
        this.rootView = rootView;
        this.microappIcon = microappIcon;
        this.microappName = microappName;
        this.selectMicroapp = selectMicroapp;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultipleAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultipleAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The view is added to parent only when attachToParent is true, so that case needs a
        // non-null parent. With attach false, the parent only shapes the layout parameters.
        View root = inflater.inflate(R.layout.multiple_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultipleAppBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view is reported by name below.
        int id;
        missingId:
        {
            // The icon is checked before the name, so if both are missing, the message names
            // microapp_icon.
            id = R.id.microapp_icon;
            ImageView microappIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (microappIcon == null) {
                break missingId;
            }

            id = R.id.microapp_name;
            SCTextView microappName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (microappName == null) {
                break missingId;
            }

            // No lookup happens here, so this step cannot reach the missing-id path. It fails only
            // by ClassCastException if the root is not a LinearLayout.
            LinearLayout selectMicroapp = (LinearLayout) rootView;

            return new MultipleAppBinding((LinearLayout) rootView, microappIcon, microappName, selectMicroapp);
        }
        // Reached only through a break, at which point id holds whichever of the two lookups
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
