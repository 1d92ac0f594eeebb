/*
 * Binds the manage-user-option screen layout to typed fields for its buttons, two lists, two
 * progress bars, text views, constraint helpers and plain decorative views. `inflate` builds the
 * tree from `R.layout.fragment_manage_user_option` and hands the root to `bind`. `bind` resolves
 * fourteen child views by id in a fixed order, then builds an immutable instance.
 * `clManageUserOption` is not looked up: it is the root itself, so it and `getRoot()` return the
 * same object. Any absent id makes `bind` throw, naming the first view missing in lookup order, so
 * callers never see a binding with null fields.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code res/layout/fragment_manage_user_option.xml}.
 */
public final class FragmentManageUserOptionBinding {
    @NonNull
    public final Barrier barrierButton;

    @NonNull
    public final MaterialButton btnDeselectAll;

    @NonNull
    public final LoadingButton btnNegative;

    @NonNull
    public final LoadingButton btnPositive;

    @NonNull
    public final ConstraintLayout clManageUserOption;

    @NonNull
    public final Group grpTopViews;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final ProgressBar pbPageLoader;

    @NonNull
    public final RecyclerView rvSelectedUsers;

    @NonNull
    public final RecyclerView rvUser;

    @NonNull
    public final SCTextView tvNoUser;

    @NonNull
    public final SCTextView tvSelectedCount;

    @NonNull
    public final View viewBg;

    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewShadowBottom;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from `bind`. `clManageUserOption` and `rootView` are passed
     * the same view.
     */
    private FragmentManageUserOptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierButton, @NonNull MaterialButton btnDeselectAll,
            @NonNull LoadingButton btnNegative, @NonNull LoadingButton btnPositive,
            @NonNull ConstraintLayout clManageUserOption, @NonNull Group grpTopViews,
            @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbPageLoader,
            @NonNull RecyclerView rvSelectedUsers, @NonNull RecyclerView rvUser,
            @NonNull SCTextView tvNoUser, @NonNull SCTextView tvSelectedCount, @NonNull View viewBg,
            @NonNull View viewLine, @NonNull View viewShadowBottom) {
        this.rootView = rootView;
        this.barrierButton = barrierButton;
        this.btnDeselectAll = btnDeselectAll;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.clManageUserOption = clManageUserOption;
        this.grpTopViews = grpTopViews;
        this.pbLoading = pbLoading;
        this.pbPageLoader = pbPageLoader;
        this.rvSelectedUsers = rvSelectedUsers;
        this.rvUser = rvUser;
        this.tvNoUser = tvNoUser;
        this.tvSelectedCount = tvSelectedCount;
        this.viewBg = viewBg;
        this.viewLine = viewLine;
        this.viewShadowBottom = viewShadowBottom;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentManageUserOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManageUserOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the layout's root rather than the parent, which `bind`
        // needs. The parent still supplies layout params, and attaching happens below when
        // requested.
        View root = inflater.inflate(R.layout.fragment_manage_user_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentManageUserOptionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each lookup stores its id before searching. A break therefore leaves `id` set to the
        // view that was not found, and later lookups are skipped.
        missingId: {
            id = R.id.barrier_button;
            Barrier barrierButton = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrierButton == null) {
                break missingId;
            }

            id = R.id.btn_deselect_all;
            MaterialButton btnDeselectAll = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDeselectAll == null) {
                break missingId;
            }

            id = R.id.btn_negative;
            LoadingButton btnNegative = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btn_positive;
            LoadingButton btnPositive = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            // Taken straight from the root instead of by id, so it adds no id to check and cannot
            // raise the missing-view error. A root of another type throws `ClassCastException`
            // here, after the four button and barrier lookups have already passed.
            ConstraintLayout clManageUserOption = (ConstraintLayout) rootView;

            id = R.id.grp_top_views;
            Group grpTopViews = (Group) ViewBindings.findChildViewById(rootView, id);
            if (grpTopViews == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.pb_page_loader;
            ProgressBar pbPageLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbPageLoader == null) {
                break missingId;
            }

            id = R.id.rv_selected_users;
            RecyclerView rvSelectedUsers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSelectedUsers == null) {
                break missingId;
            }

            id = R.id.rv_user;
            RecyclerView rvUser = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvUser == null) {
                break missingId;
            }

            id = R.id.tv_no_user;
            SCTextView tvNoUser = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoUser == null) {
                break missingId;
            }

            id = R.id.tv_selected_count;
            SCTextView tvSelectedCount = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            id = R.id.view_bg;
            // This and the next two views are kept as plain `View` with no cast. Any view type
            // carrying the id is accepted, and only its absence fails.
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_shadow_bottom;
            View viewShadowBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewShadowBottom == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views. Each lookup broke out early
            // on null, so every field passed here is non-null.
            return new FragmentManageUserOptionBinding((ConstraintLayout) rootView, barrierButton,
                btnDeselectAll, btnNegative, btnPositive, clManageUserOption, grpTopViews,
                pbLoading, pbPageLoader, rvSelectedUsers, rvUser, tvNoUser, tvSelectedCount, viewBg,
                viewLine, viewShadowBottom);
        }
        // For example, if only `view_line` were absent, the first eleven lookups and `view_bg`
        // pass, and the message names `view_line`.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
