/*
 * Binds the micro_app_card layout, a RelativeLayout root, to typed fields for a description, an
 * icon, a name, a nested base layout and a pin image. bind resolves those five children in order
 * and builds the holder only when every one is found. Both inflate overloads inflate the layout
 * and delegate to bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class MicroAppCardBinding {
    public final SCTextView appDesc;

    public final ImageView appIcon;

    public final SCTextView appName;

    /**
     * Looked up by ID under the root, and so kept separate from rootView, unlike bindings where a
     * layout field is the root itself.
     */
    public final RelativeLayout baseLayout;

    public final ImageView microAppPin;

    private final RelativeLayout rootView;

    private MicroAppCardBinding(RelativeLayout rootView, SCTextView appDesc, ImageView appIcon,
            SCTextView appName, RelativeLayout baseLayout, ImageView microAppPin) {
        this.rootView = rootView;
        this.appDesc = appDesc;
        this.appIcon = appIcon;
        this.appName = appName;
        this.baseLayout = baseLayout;
        this.microAppPin = microAppPin;
    }

    /**
     * Each nested check guards one lookup, and i is reassigned before every lookup. For example,
     * if the first three lookups succeed and base_layout is missing, the message names
     * base_layout.
     */
    public static MicroAppCardBinding bind(View view) {
        int i = R.id.app_desc;
        SCTextView textView = (SCTextView) ViewBindings.findChildViewById(view, R.id.app_desc);
        if (textView != null) {
            i = R.id.app_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.app_icon);
            if (imageView != null) {
                i = R.id.app_name;
                SCTextView textView2 = (SCTextView) ViewBindings.findChildViewById(view, R.id.app_name);
                if (textView2 != null) {
                    i = R.id.base_layout;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.base_layout);
                    if (relativeLayout != null) {
                        i = R.id.micro_app_pin;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.micro_app_pin);
                        if (imageView2 != null)
                            return new MicroAppCardBinding((RelativeLayout)view, textView, imageView, textView2, relativeLayout, imageView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view
                    .getResources().getResourceName(i)));
    }

    public static MicroAppCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; the view is added after inflation so that
     * bind still sees the layout root.
     */
    public static MicroAppCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.micro_app_card, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
