/*
 * Binds the location_overlay layout, whose root is a RelativeLayout, to typed fields for a
 * settings button, an image and two text views. The inflate overloads produce the root and pass it
 * to bind, which resolves the children in a fixed order and throws if one is missing.
 * locationLayout is the root itself, not a looked-up child.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LocationOverlayBinding {
    public final MaterialButton btnLocationSettings;

    public final ImageView iv;

    /**
     * Refers to the same RelativeLayout as rootView; bind fills both from the cast root.
     */
    public final RelativeLayout locationLayout;

    private final RelativeLayout rootView;

    public final SCTextView tvHeading;

    public final SCTextView tvSubheading;

    private LocationOverlayBinding(RelativeLayout rootView, MaterialButton btnLocationSettings,
            ImageView iv, RelativeLayout locationLayout, SCTextView tvHeading,
            SCTextView tvSubheading) {
        this.rootView = rootView;
        this.btnLocationSettings = btnLocationSettings;
        this.iv = iv;
        this.locationLayout = locationLayout;
        this.tvHeading = tvHeading;
        this.tvSubheading = tvSubheading;
    }

    /**
     * Finds btnLocationSettings, iv, tvHeading and tvSubheading in that order, setting i to each
     * ID just before its lookup so that the exception names the first one not found.
     */
    public static LocationOverlayBinding bind(View view) {
        int i = R.id.btnLocationSettings;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnLocationSettings);
        if (materialButton != null) {
            i = R.id.iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv);
            if (imageView != null) {
                // The root is cast here, between lookups, so a root that is not a RelativeLayout
                // fails with ClassCastException only when the first two children exist. No lookup
                // is made for locationLayout.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = R.id.tvHeading;
                SCTextView textView = (SCTextView) ViewBindings.findChildViewById(view, R.id.tvHeading);
                if (textView != null) {
                    i = R.id.tvSubheading;
                    SCTextView textView2 = (SCTextView) ViewBindings.findChildViewById(view, R.id.tvSubheading);
                    if (textView2 != null)
                        return new LocationOverlayBinding((RelativeLayout)view, materialButton, imageView, relativeLayout, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view
                    .getResources().getResourceName(i)));
    }

    public static LocationOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the view to the parent afterwards, so bind receives the layout
     * root rather than the parent; a non-null parent is required when attachToParent is true.
     */
    public static LocationOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.location_overlay, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
