/*
 * Holds typed references to the views of the join-requests layout so callers can reach them
 * without their own lookups. Both inflate methods build the layout and pass its root to bind. Bind
 * finds each required child by id, casts it and hands all of them to the private constructor. If
 * any child is absent, binding stops with a NullPointerException that names its id. Every field is
 * final and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.adapters.ProgressCardView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("ALL")
public final class FragmentJoinRequestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout acceptRejectLayout;

  @NonNull
  public final LoadingButton btnActionAccept;

  @NonNull
  public final LoadingButton btnActionReject;

  @NonNull
  public final SCTextView errorText;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ProgressBar pbPageLoader;

  @NonNull
  public final ProgressCardView progressBar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private FragmentJoinRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout acceptRejectLayout, @NonNull LoadingButton btnActionAccept,
      @NonNull LoadingButton btnActionReject, @NonNull SCTextView errorText,
      @NonNull RecyclerView memberList, @NonNull ConstraintLayout parentLayout,
      @NonNull ProgressBar pbPageLoader, @NonNull ProgressCardView progressBar) {
    this.rootView = rootView;
    this.acceptRejectLayout = acceptRejectLayout;
    this.btnActionAccept = btnActionAccept;
    this.btnActionReject = btnActionReject;
    this.errorText = errorText;
    this.memberList = memberList;
    this.parentLayout = parentLayout;
    this.pbPageLoader = pbPageLoader;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // without attaching it. Attaching happens just below, and only when asked. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_join_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinRequestsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives one shared exit: any failed lookup breaks out to the throw below,
    // while full success returns from inside. Lookups run in field order. If btn_action_accept and
    // error_text were both absent, id would still hold btn_action_accept at the break, so only
    // that name would be reported.
    missingId: {
      id = R.id.accept_reject_layout;
      LinearLayout acceptRejectLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (acceptRejectLayout == null) {
        break missingId;
      }

      id = R.id.btn_action_accept;
      LoadingButton btnActionAccept = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActionAccept == null) {
        break missingId;
      }

      id = R.id.btn_action_reject;
      LoadingButton btnActionReject = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActionReject == null) {
        break missingId;
      }

      id = R.id.error_text;
      SCTextView errorText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView memberList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches below the root and never matches the
      // root itself. The root view is reused instead, so this field and rootView are the same
      // object.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.pb_page_loader;
      ProgressBar pbPageLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbPageLoader == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressCardView progressBar = (ProgressCardView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentJoinRequestsBinding((ConstraintLayout) rootView, acceptRejectLayout,
          btnActionAccept, btnActionReject, errorText, memberList, parentLayout, pbPageLoader,
          progressBar);
    }
    // Reached only through a break, so id holds the first missing view's id; getResourceName turns
    // it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
