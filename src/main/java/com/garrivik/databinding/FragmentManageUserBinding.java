/*
 * Binds the manage-user screen layout, which has just a progress bar and a list besides its
 * `ConstraintLayout` root. `inflate` builds the tree and `bind` resolves both views by id. A
 * missing id throws, naming the view that is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code res/layout/fragment_manage_user.xml}.
 */
public final class FragmentManageUserBinding {
    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvManageUser;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentManageUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvManageUser) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.rvManageUser = rvManageUser;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentManageUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManageUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As with `attachToRoot`, false keeps the returned view as the layout root for `bind`.
        // Attaching is done separately on the next line.
        View root = inflater.inflate(R.layout.fragment_manage_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentManageUserBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // `pb_loading` is checked before `rv_manage_user`. If both are missing, the error names
        // `pb_loading`.
        missingId: {
            id = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rv_manage_user;
            RecyclerView rvManageUser = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvManageUser == null) {
                break missingId;
            }

            // The root cast runs only after both lookups pass. A non-`ConstraintLayout` root
            // therefore fails with `ClassCastException`, not the missing-view error.
            return new FragmentManageUserBinding((ConstraintLayout) rootView, pbLoading,
                rvManageUser);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
