/*
 * Binds the fragment_invite_status layout, rooted at a ConstraintLayout, to two LoadingButton
 * children, a RecyclerView and an inner ConstraintLayout found under view_background. inflate
 * creates the tree unattached, optionally adds it to the parent, and passes it to bind. bind
 * resolves the four ids in field order and throws a NullPointerException naming the first missing
 * one, so a returned binding has all four views.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;

public final class FragmentInviteStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton addMoreUsersButton;

  @NonNull
  public final LoadingButton btnGoToMyNetwork;

  @NonNull
  public final RecyclerView rvInviteUsersStatus;

  /**
   * A child looked up by id, distinct from the root even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout viewBackground;

  private FragmentInviteStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton addMoreUsersButton, @NonNull LoadingButton btnGoToMyNetwork,
      @NonNull RecyclerView rvInviteUsersStatus, @NonNull ConstraintLayout viewBackground) {
    this.rootView = rootView;
    this.addMoreUsersButton = addMoreUsersButton;
    this.btnGoToMyNetwork = btnGoToMyNetwork;
    this.rvInviteUsersStatus = rvInviteUsersStatus;
    this.viewBackground = viewBackground;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only informs layout params. When attachToParent is
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_invite_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteStatusBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw after the block reports the right one.
    int id;
    missingId: {
      id = R.id.add_more_users_button;
      LoadingButton addMoreUsersButton = ViewBindings.findChildViewById(rootView, id);
      if (addMoreUsersButton == null) {
        break missingId;
      }

      id = R.id.btn_go_to_my_network;
      LoadingButton btnGoToMyNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToMyNetwork == null) {
        break missingId;
      }

      id = R.id.rv_invite_users_status;
      RecyclerView rvInviteUsersStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvInviteUsersStatus == null) {
        break missingId;
      }

      id = R.id.view_background;
      ConstraintLayout viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // All four lookups passed; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentInviteStatusBinding((ConstraintLayout) rootView, addMoreUsersButton,
          btnGoToMyNetwork, rvInviteUsersStatus, viewBackground);
    }
    // Example: if btn_go_to_my_network is missing, add_more_users_button was found, id holds
    // R.id.btn_go_to_my_network, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
