/*
 * Gives typed access to six views of the group_member_listing layout under a ConstraintLayout
 * root: two ProgressBars, a ConstraintLayout Group, a RecyclerView and two SCTextViews. Both
 * inflate overloads end in bind, which looks the views up in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so no instance exists with a missing
 * view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupMemberListingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomPbLoading;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so setting
   * visibility on grpLoading changes those views together; which views it references is set in the
   * layout, not here.
   */
  @NonNull
  public final Group grpLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final SCTextView tvLoading;

  @NonNull
  public final SCTextView tvNoMembers;

  private GroupMemberListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomPbLoading, @NonNull Group grpLoading,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvMemberList,
      @NonNull SCTextView tvLoading, @NonNull SCTextView tvNoMembers) {
    this.rootView = rootView;
    this.bottomPbLoading = bottomPbLoading;
    this.grpLoading = grpLoading;
    this.pbLoading = pbLoading;
    this.rvMemberList = rvMemberList;
    this.tvLoading = tvLoading;
    this.tvNoMembers = tvNoMembers;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false so the inflater can give the root layout params
    // matching the parent; addView then attaches only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.group_member_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberListingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // bottom_pb_loading is checked first, then grp_loading, pb_loading, rv_member_list,
      // tv_loading and tv_no_members; a break reports the earliest missing one, e.g.
      // R.id.pb_loading when only it and tv_loading are absent.
      id = R.id.bottom_pb_loading;
      ProgressBar bottomPbLoading = ViewBindings.findChildViewById(rootView, R.id.bottom_pb_loading);
      if (bottomPbLoading == null) {
        break missingId;
      }

      id = R.id.grp_loading;
      // The Group is resolved through the same child lookup as ordinary views, so it needs its own
      // id under the root.
      Group grpLoading = ViewBindings.findChildViewById(rootView, R.id.grp_loading);
      if (grpLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, R.id.pb_loading);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, R.id.rv_member_list);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      SCTextView tvLoading = ViewBindings.findChildViewById(rootView, R.id.tv_loading);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_members;
      SCTextView tvNoMembers = ViewBindings.findChildViewById(rootView, R.id.tv_no_members);
      if (tvNoMembers == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws a ClassCastException
      // before the object is built.
      return new GroupMemberListingBinding((ConstraintLayout) rootView, bottomPbLoading,
          grpLoading, pbLoading, rvMemberList, tvLoading, tvNoMembers);
    }
    // For a missing tv_no_members, the message is "Missing required view with ID: " followed by
    // the full package:id/entry name ending in id/tv_no_members.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
