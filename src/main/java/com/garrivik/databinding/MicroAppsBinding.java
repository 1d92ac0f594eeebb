/*
 * Binds the micro_apps layout, a RelativeLayout root, to a name text view, a shaped image, an
 * image container and the root itself. bind looks up three children in order; once all are
 * present, it uses the cast root for both rootView and microImageLayout. The inflate overloads
 * produce the root and delegate to bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class MicroAppsBinding {
    public final SCTextView microAppName;

    public final ShapeableImageView microImage;

    public final RelativeLayout microImageContainer;

    /**
     * Same object as rootView; it is not looked up by ID.
     */
    public final RelativeLayout microImageLayout;

    private final RelativeLayout rootView;

    private MicroAppsBinding(RelativeLayout rootView, SCTextView microAppName,
            ShapeableImageView microImage, RelativeLayout microImageContainer,
            RelativeLayout microImageLayout) {
        this.rootView = rootView;
        this.microAppName = microAppName;
        this.microImage = microImage;
        this.microImageContainer = microImageContainer;
        this.microImageLayout = microImageLayout;
    }

    /**
     * Only microAppName, micro_image and micro_image_container are searched, with i set to each ID
     * just before its lookup so that the exception names the first one missing.
     */
    public static MicroAppsBinding bind(View view) {
        int i = R.id.microAppName;
        SCTextView textView = (SCTextView) ViewBindings.findChildViewById(view, R.id.microAppName);
        if (textView != null) {
            i = R.id.micro_image;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.micro_image);
            if (shapeableImageView != null) {
                i = R.id.micro_image_container;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.micro_image_container);
                if (relativeLayout != null) {
                    // The root is cast only after the three lookups succeed, and the same
                    // reference fills two constructor arguments.
                    RelativeLayout relativeLayout1 = (RelativeLayout) view;
                    return new MicroAppsBinding(relativeLayout1, textView, shapeableImageView, relativeLayout, relativeLayout1);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view
                    .getResources().getResourceName(i)));
    }

    public static MicroAppsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating detached keeps the return value the layout root for bind; attachToParent true
     * needs a non-null parent.
     */
    public static MicroAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.micro_apps, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
