/*
 * Binds the fragment_set_user_name layout, whose root is a ConstraintLayout, to ten final view
 * fields. The inflate overloads inflate the layout without attaching it, optionally add it to the
 * given parent, and hand the root to bind. bind resolves each child ID in turn. It either builds
 * the binding from all ten views or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSetUserNameBinding {
    /**
     * Private and exposed only through getRoot; holds the view bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivLine;

    @NonNull
    public final SCTextView messageTextView;

    /**
     * Even this Space is a required lookup, so a layout without it fails bind like one missing any
     * other view.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final LoadingButton submitButton;

    @NonNull
    public final SCTextView titleTextView;

    @NonNull
    public final SCTextView usernameTextView;

    /**
     * Called only from bind, once all ten lookups have returned non-null views.
     */
    private FragmentSetUserNameBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineTop, @NonNull ImageView ivArrow, @NonNull ImageView ivLine,
            @NonNull SCTextView messageTextView, @NonNull Space space,
            @NonNull LoadingButton submitButton, @NonNull SCTextView titleTextView,
            @NonNull SCTextView usernameTextView) {
        this.rootView = rootView;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.ivArrow = ivArrow;
        this.ivLine = ivLine;
        this.messageTextView = messageTextView;
        this.space = space;
        this.submitButton = submitButton;
        this.titleTextView = titleTextView;
        this.usernameTextView = usernameTextView;
    }

    /**
     * Returns the very view that bind received, so changes to it show in the hierarchy it belongs
     * to.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetUserNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. The root is inflated with attach false so
     * the call returns the layout's root rather than parent, then added to parent by hand.
     */
    @NonNull
    public static FragmentSetUserNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_set_user_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, since the return casts it; any other root type throws
     * ClassCastException after all lookups succeed.
     */
    @NonNull
    public static FragmentSetUserNameBinding bind(@NonNull View rootView) {
        // id keeps the most recent ID tried, so after a break it still names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_line;
            ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.message_text_view;
            SCTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            // The order here decides which view is reported when several are absent. For example,
            // if both space and submit_button are absent, the seventh lookup fails first and only
            // space is named.
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.submit_button;
            LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            SCTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.username_text_view;
            SCTextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
            if (usernameTextView == null) {
                break missingId;
            }

            return new FragmentSetUserNameBinding((ConstraintLayout) rootView, guidelineEnd,
                guidelineStart, guidelineTop, ivArrow, ivLine, messageTextView, space, submitButton,
                titleTextView, usernameTextView);
        }
        // Reached only through a break. getResourceName turns the stored numeric ID into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
