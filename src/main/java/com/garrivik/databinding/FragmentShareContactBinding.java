/*
 * Binds the fragment_share_contact layout, rooted at a ConstraintLayout, to ten final fields,
 * which include two RecyclerViews, two RelativeLayouts and a ProgressCardView. Creation follows
 * one path: an inflate overload inflates without attaching, adds the root to the parent if asked,
 * then calls bind, which looks up each child ID in order. If every lookup finds a view, bind
 * builds the binding through the private constructor. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing ID.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.adapters.ProgressCardView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentShareContactBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnSendContact;

    @NonNull
    public final SCTextView errorText;

    /**
     * Declared as plain View, so the lookup accepts whatever view class carries the line ID, while
     * the other fields need a view of a matching class.
     */
    @NonNull
    public final View line;

    @NonNull
    public final ProgressCardView loadingBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SCTextView selectedCountText;

    @NonNull
    public final RecyclerView selectedUsersList;

    @NonNull
    public final RelativeLayout userSelectedLayout;

    @NonNull
    public final RecyclerView usersView;

    @NonNull
    public final RelativeLayout viewBottom;

    /**
     * Only bind calls this, passing views it has already checked for null.
     */
    private FragmentShareContactBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnSendContact, @NonNull SCTextView errorText,
            @NonNull View line, @NonNull ProgressCardView loadingBar,
            @NonNull ProgressBar progressBar, @NonNull SCTextView selectedCountText,
            @NonNull RecyclerView selectedUsersList, @NonNull RelativeLayout userSelectedLayout,
            @NonNull RecyclerView usersView, @NonNull RelativeLayout viewBottom) {
        this.rootView = rootView;
        this.btnSendContact = btnSendContact;
        this.errorText = errorText;
        this.line = line;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.selectedCountText = selectedCountText;
        this.selectedUsersList = selectedUsersList;
        this.userSelectedLayout = userSelectedLayout;
        this.usersView = usersView;
        this.viewBottom = viewBottom;
    }

    /**
     * Returns the ConstraintLayout that bind cast from its argument.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it. parent
     * is still passed to inflate so that the root gets layout params suited to that container.
     */
    @NonNull
    public static FragmentShareContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout root instead of
        // parent, and bind needs that root.
        View root = inflater.inflate(R.layout.fragment_share_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareContactBinding bind(@NonNull View rootView) {
        // Holds the ID under search; after a break it is the one whose lookup returned null.
        int id;
        missingId: {
            id = R.id.btn_send_contact;
            MaterialButton btnSendContact = ViewBindings.findChildViewById(rootView, id);
            if (btnSendContact == null) {
                break missingId;
            }

            id = R.id.error_text;
            SCTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // If loading_bar is absent, the four lookups before it succeed and this one returns
            // null. The exception then names loading_bar, even when later IDs such as users_view
            // are also absent.
            id = R.id.loading_bar;
            ProgressCardView loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.selected_count_text;
            SCTextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
            if (selectedCountText == null) {
                break missingId;
            }

            id = R.id.selected_users_list;
            RecyclerView selectedUsersList = ViewBindings.findChildViewById(rootView, id);
            if (selectedUsersList == null) {
                break missingId;
            }

            id = R.id.user_selected_layout;
            RelativeLayout userSelectedLayout = ViewBindings.findChildViewById(rootView, id);
            if (userSelectedLayout == null) {
                break missingId;
            }

            id = R.id.users_view;
            RecyclerView usersView = ViewBindings.findChildViewById(rootView, id);
            if (usersView == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; any other root type throws
            // ClassCastException here, after all the lookups have passed.
            return new FragmentShareContactBinding((ConstraintLayout) rootView, btnSendContact,
                errorText, line, loadingBar, progressBar, selectedCountText, selectedUsersList,
                userSelectedLayout, usersView, viewBottom);
        }
        // Reached only by break missingId. The resource name, of the form package:id/entry,
        // replaces the raw integer in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing means callers never get a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
