/*
 * Binds the manage-device screen layout to typed view fields. `inflate` builds the view tree from
 * `R.layout.fragment_manage_device` and passes its root to `bind`. `bind` looks up five child
 * views by id and stores them with the root in an immutable instance. Callers use the public
 * fields and add `getRoot()` to the screen. A layout missing any of the five ids makes `bind`
 * throw rather than return a partly filled binding.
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
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code res/layout/fragment_manage_device.xml}.
 */
public final class FragmentManageDeviceBinding {
    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvManageDevice;

    @NonNull
    public final LoadingButton signOutAllButton;

    @NonNull
    public final SCTextView tvNoDevice;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so `bind` is the only way to get an instance, and it calls this only after every
     * lookup has returned a non-null view.
     */
    private FragmentManageDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottom, @NonNull ProgressBar pbLoading,
            @NonNull RecyclerView rvManageDevice, @NonNull LoadingButton signOutAllButton,
            @NonNull SCTextView tvNoDevice) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.pbLoading = pbLoading;
        this.rvManageDevice = rvManageDevice;
        this.signOutAllButton = signOutAllButton;
        this.tvNoDevice = tvNoDevice;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentManageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManageDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // `attachToRoot` is false even when the caller asked to attach. With true,
        // `LayoutInflater` would return the parent instead of the layout's own root, and `bind`
        // needs that root. The parent is still passed so the root gets layout params suited to it.
        View root = inflater.inflate(R.layout.fragment_manage_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentManageDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out with `id` still holding that view's id. So when several views
        // are absent, the first one in this order is the one reported.
        missingId: {
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rv_manage_device;
            RecyclerView rvManageDevice = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvManageDevice == null) {
                break missingId;
            }

            id = R.id.sign_out_all_button;
            LoadingButton signOutAllButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
            if (signOutAllButton == null) {
                break missingId;
            }

            id = R.id.tv_no_device;
            SCTextView tvNoDevice = (SCTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoDevice == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The root view must itself be a
            // `ConstraintLayout`, or this cast throws `ClassCastException`.
            return new FragmentManageDeviceBinding((ConstraintLayout) rootView, clBottom, pbLoading,
                rvManageDevice, signOutAllButton, tvNoDevice);
        }
        // Converts the numeric id to its resource name for the message. For example, a layout
        // lacking `rv_manage_device` passes the first two lookups and then fails naming that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
