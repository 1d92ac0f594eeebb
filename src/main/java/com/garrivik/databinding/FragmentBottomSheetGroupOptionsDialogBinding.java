/*
 * Holds the views of R.layout.fragment_bottom_sheet_group_options_dialog: a ConstraintLayout root
 * with two ImageViews, two LinearLayouts and two SCTextViews under create-group and join-group
 * ids. inflate builds the tree and calls bind. bind fetches each id in turn and either passes all
 * six views to the private constructor or throws on the first one missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBottomSheetGroupOptionsDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreateGroup;

  @NonNull
  public final ImageView ivJoinGroup;

  @NonNull
  public final LinearLayout llCreateGroup;

  @NonNull
  public final LinearLayout llJoinGroup;

  @NonNull
  public final SCTextView tvCreateGroup;

  @NonNull
  public final SCTextView tvJoinGroup;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private FragmentBottomSheetGroupOptionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateGroup, @NonNull ImageView ivJoinGroup,
      @NonNull LinearLayout llCreateGroup, @NonNull LinearLayout llJoinGroup,
      @NonNull SCTextView tvCreateGroup, @NonNull SCTextView tvJoinGroup) {
    this.rootView = rootView;
    this.ivCreateGroup = ivCreateGroup;
    this.ivJoinGroup = ivJoinGroup;
    this.llCreateGroup = llCreateGroup;
    this.llJoinGroup = llJoinGroup;
    this.tvCreateGroup = tvCreateGroup;
    this.tvJoinGroup = tvJoinGroup;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetGroupOptionsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetGroupOptionsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. With true it would return the parent, and bind's
    // ConstraintLayout cast would apply to the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_group_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetGroupOptionsDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order is iv_create_group, iv_join_group, ll_create_group, ll_join_group, tv_create_group,
      // tv_join_group. The first one missing in that order is the one reported.
      id = R.id.iv_create_group;
      ImageView ivCreateGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCreateGroup == null) {
        break missingId;
      }

      id = R.id.iv_join_group;
      ImageView ivJoinGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivJoinGroup == null) {
        break missingId;
      }

      id = R.id.ll_create_group;
      LinearLayout llCreateGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCreateGroup == null) {
        break missingId;
      }

      id = R.id.ll_join_group;
      LinearLayout llJoinGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJoinGroup == null) {
        break missingId;
      }

      id = R.id.tv_create_group;
      SCTextView tvCreateGroup = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      id = R.id.tv_join_group;
      SCTextView tvJoinGroup = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJoinGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout. Each child cast
      // above does the same if its id names a view of another class.
      return new FragmentBottomSheetGroupOptionsDialogBinding((ConstraintLayout) rootView,
          ivCreateGroup, ivJoinGroup, llCreateGroup, llJoinGroup, tvCreateGroup, tvJoinGroup);
    }
    // For example, with the first five found and tv_join_group missing, id equals
    // R.id.tv_join_group and the message ends in id/tv_join_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
