/*
 * Binds the micro_app_list_view layout, whose root is a CardView, to the same six child IDs that
 * MicroAppCardViewBinding uses: a count, description, icon, name, nested ConstraintLayout and a
 * menu selector. bind finds the children in order and throws with the first missing ID. The
 * inflate overloads inflate the layout and delegate to bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class MicroAppListViewBinding {
    public final SCTextView appCount;

    public final SCTextView appDesc;

    public final ImageView appIcon;

    public final SCTextView appName;

    public final ConstraintLayout baseLayout;

    public final ImageView menuSelector;

    /**
     * Exposed through getRoot as a CardView, while baseLayout is a separate ConstraintLayout found
     * beneath it.
     */
    private final CardView rootView;

    private MicroAppListViewBinding(CardView rootView, SCTextView appCount, SCTextView appDesc,
            ImageView appIcon, SCTextView appName, ConstraintLayout baseLayout,
            ImageView menuSelector) {
        this.rootView = rootView;
        this.appCount = appCount;
        this.appDesc = appDesc;
        this.appIcon = appIcon;
        this.appName = appName;
        this.baseLayout = baseLayout;
        this.menuSelector = menuSelector;
    }

    /**
     * The constructor is reached only through six nested non-null checks. i tracks the ID being
     * searched, so the thrown message names the first child that is absent. The root is cast to
     * CardView only after every lookup succeeds.
     */
    public static MicroAppListViewBinding bind(View view) {
        int i = R.id.app_count;
        SCTextView textView = (SCTextView) ViewBindings.findChildViewById(view, R.id.app_count);
        if (textView != null) {
            i = R.id.app_desc;
            SCTextView textView2 = (SCTextView) ViewBindings.findChildViewById(view, R.id.app_desc);
            if (textView2 != null) {
                i = R.id.app_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.app_icon);
                if (imageView != null) {
                    i = R.id.app_name;
                    SCTextView textView3 = (SCTextView) ViewBindings.findChildViewById(view, R.id.app_name);
                    if (textView3 != null) {
                        i = R.id.base_layout;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.base_layout);
                        if (constraintLayout != null) {
                            i = R.id.menu_selector;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.menu_selector);
                            if (imageView2 != null)
                                return new MicroAppListViewBinding((CardView)view, textView, textView2, imageView, textView3, constraintLayout, imageView2);
                        }
                    }
                }
            }
        }
        // Example: if app_name is missing, i was last set to R.id.app_name, so the message ends
        // with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view
                    .getResources().getResourceName(i)));
    }

    /**
     * Same as calling the three-argument overload with no parent and no attaching.
     */
    public static MicroAppListViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is always false in the inflate call so that the returned view is the layout root;
     * attachToParent true needs a non-null parent.
     */
    public static MicroAppListViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.micro_app_list_view, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public CardView getRoot() {
        return this.rootView;
    }
}
