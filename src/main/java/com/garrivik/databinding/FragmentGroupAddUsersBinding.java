/*
 * Holds typed references to the views of the group add-users layout, so callers never look them up
 * by id themselves. An instance comes either from inflate, which builds the layout and hands its
 * root to bind, or from bind called directly on a tree that is already inflated. bind finds each
 * child view once, in a fixed order. It then either returns a binding with every field set or
 * throws, so no field is null afterwards. The class keeps no state beyond these final view
 * references.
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

public final class FragmentGroupAddUsersBinding {
  /**
   * Kept private so callers reach the root only through getRoot(); it is the same view object that
   * was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addToGroupLayout;

  @NonNull
  public final SCTextView addToGroupTxt;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final SCTextView errorText;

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

  /**
   * Private, so every instance comes out of bind, and only after all eleven child views were
   * found.
   */
  private FragmentGroupAddUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addToGroupLayout, @NonNull SCTextView addToGroupTxt,
      @NonNull MaterialButton btnSend, @NonNull SCTextView errorText, @NonNull View line,
      @NonNull ProgressCardView loadingBar, @NonNull ProgressBar progressBar,
      @NonNull SCTextView selectedCountText, @NonNull RecyclerView selectedUsersList,
      @NonNull RelativeLayout userSelectedLayout, @NonNull RecyclerView usersView) {
    this.rootView = rootView;
    this.addToGroupLayout = addToGroupLayout;
    this.addToGroupTxt = addToGroupTxt;
    this.btnSend = btnSend;
    this.errorText = errorText;
    this.line = line;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.selectedCountText = selectedCountText;
    this.selectedUsersList = selectedUsersList;
    this.userSelectedLayout = userSelectedLayout;
    this.usersView = usersView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupAddUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's layout attributes into
    // layout params; use the three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupAddUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it uses parent only to build layout params
    // and returns the layout's own root rather than the parent; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_group_add_users, parent, false);
    // A true attachToParent needs a non-null parent, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupAddUsersBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still names that view. Only the first missing view in this order is reported: if both
    // btn_send and line are absent, the message names btn_send alone.
    missingId: {
      id = R.id.add_to_group_layout;
      RelativeLayout addToGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToGroupLayout == null) {
        break missingId;
      }

      id = R.id.add_to_group_txt;
      SCTextView addToGroupTxt = ViewBindings.findChildViewById(rootView, id);
      if (addToGroupTxt == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new FragmentGroupAddUsersBinding((ConstraintLayout) rootView, addToGroupLayout,
          addToGroupTxt, btnSend, errorText, line, loadingBar, progressBar, selectedCountText,
          selectedUsersList, userSelectedLayout, usersView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message, and the method ends by throwing instead of
    // returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
