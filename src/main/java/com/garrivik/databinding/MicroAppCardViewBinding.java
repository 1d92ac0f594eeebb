/*
 * Binds the micro_app_card_view layout, a ConstraintLayout root, to typed fields for a count,
 * description, icon, name, nested base layout and a menu selector image. bind looks the six
 * children up in a fixed order and throws, naming the first one missing; both inflate overloads
 * end in bind. MicroAppListViewBinding uses the same child IDs but expects a CardView root, so the
 * two bindings are not interchangeable for one layout.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class MicroAppCardViewBinding {
    public final SCTextView appCount;

    public final SCTextView appDesc;

    public final ImageView appIcon;

    public final SCTextView appName;

    public final ConstraintLayout baseLayout;

    public final ImageView menuSelector;

    private final ConstraintLayout rootView;

    private MicroAppCardViewBinding(ConstraintLayout rootView, SCTextView appCount,
            SCTextView appDesc, ImageView appIcon, SCTextView appName, ConstraintLayout baseLayout,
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
     * i is set to each ID just before its lookup, so after a null result it identifies the missing
     * view. For example, with app_count and app_desc present but app_icon absent, the message
     * names app_icon and the last three IDs are never searched.
     */
    public static MicroAppCardViewBinding bind(View view) {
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
                            // Built only when all six lookups return non-null, with the root cast
                            // to ConstraintLayout at this point.
                            if (imageView2 != null)
                                return new MicroAppCardViewBinding((ConstraintLayout)view, textView, textView2, imageView, textView3, constraintLayout, imageView2);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID in i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view
                    .getResources().getResourceName(i)));
    }

    public static MicroAppCardViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so that bind gets the layout root, then attaches by hand; a non-null
     * parent is needed when attachToParent is true.
     */
    public static MicroAppCardViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.micro_app_card_view, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
