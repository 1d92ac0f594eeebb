/*
 * Gives typed access to eight child views of the group_join_home_page layout and its
 * ConstraintLayout root, so callers use fields instead of their own id lookups. Both inflate
 * overloads end in bind, and bind can also take a root inflated elsewhere. bind looks the views up
 * in a fixed order and builds the object only when all eight are found; otherwise it throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupJoinHomePageBinding {
  /**
   * Root of the inflated tree; bind casts it to ConstraintLayout, and getRoot hands it out so the
   * caller can place it in a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView allGroupMessage;

  @NonNull
  public final SCTextView allGroupsTxt;

  @NonNull
  public final ProgressBar bottomPbLoading;

  @NonNull
  public final SCTextView createGroupTxt;

  @NonNull
  public final RecyclerView joinListRecylerView;

  @NonNull
  public final Chip joinedGroupChip;

  @NonNull
  public final LinearLayout noGroupsLayout;

  @NonNull
  public final SCTextView orTxt;

  /**
   * Private, so instances only come from bind, which passes each view only after checking it is
   * not null.
   */
  private GroupJoinHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView allGroupMessage, @NonNull SCTextView allGroupsTxt,
      @NonNull ProgressBar bottomPbLoading, @NonNull SCTextView createGroupTxt,
      @NonNull RecyclerView joinListRecylerView, @NonNull Chip joinedGroupChip,
      @NonNull LinearLayout noGroupsLayout, @NonNull SCTextView orTxt) {
    this.rootView = rootView;
    this.allGroupMessage = allGroupMessage;
    this.allGroupsTxt = allGroupsTxt;
    this.bottomPbLoading = bottomPbLoading;
    this.createGroupTxt = createGroupTxt;
    this.joinListRecylerView = joinListRecylerView;
    this.joinedGroupChip = joinedGroupChip;
    this.noGroupsLayout = noGroupsLayout;
    this.orTxt = orTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout attributes get no parent
   * to build params from; the caller must add getRoot itself.
   */
  @NonNull
  public static GroupJoinHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so layout params are built from the
   * parent's type, then calls addView only when attachToParent is true; parent must then be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static GroupJoinHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_join_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupJoinHomePageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that failed; for
      // example, if only create_group_txt is absent, the first three lookups pass and id is
      // R.id.create_group_txt at the break.
      id = R.id.all_group_message;
      SCTextView allGroupMessage = ViewBindings.findChildViewById(rootView, R.id.all_group_message);
      if (allGroupMessage == null) {
        break missingId;
      }

      id = R.id.all_groups_txt;
      SCTextView allGroupsTxt = ViewBindings.findChildViewById(rootView, R.id.all_groups_txt);
      if (allGroupsTxt == null) {
        break missingId;
      }

      id = R.id.bottom_pb_loading;
      ProgressBar bottomPbLoading = ViewBindings.findChildViewById(rootView, R.id.bottom_pb_loading);
      if (bottomPbLoading == null) {
        break missingId;
      }

      id = R.id.create_group_txt;
      SCTextView createGroupTxt = ViewBindings.findChildViewById(rootView, R.id.create_group_txt);
      if (createGroupTxt == null) {
        break missingId;
      }

      id = R.id.join_list_recyler_view;
      RecyclerView joinListRecylerView = ViewBindings.findChildViewById(rootView, R.id.join_list_recyler_view);
      if (joinListRecylerView == null) {
        break missingId;
      }

      id = R.id.joined_group_chip;
      Chip joinedGroupChip = ViewBindings.findChildViewById(rootView, R.id.joined_group_chip);
      if (joinedGroupChip == null) {
        break missingId;
      }

      id = R.id.no_groups_layout;
      LinearLayout noGroupsLayout = ViewBindings.findChildViewById(rootView, R.id.no_groups_layout);
      if (noGroupsLayout == null) {
        break missingId;
      }

      id = R.id.or_txt;
      SCTextView orTxt = ViewBindings.findChildViewById(rootView, R.id.or_txt);
      if (orTxt == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; another type fails this cast with a
      // ClassCastException instead of the missing-view message.
      return new GroupJoinHomePageBinding((ConstraintLayout) rootView, allGroupMessage, allGroupsTxt,
          bottomPbLoading, createGroupTxt, joinListRecylerView, joinedGroupChip, noGroupsLayout,
          orTxt);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing
    // create_group_txt yields "Missing required view with ID: " followed by a name ending in
    // id/create_group_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
