/*
 * Maps the group_explore layout, rooted in a LinearLayout, to thirteen typed child views. The two
 * static inflate methods create the view tree from the layout resource and feed its root to bind.
 * bind checks the thirteen ids one after another. It either throws a NullPointerException naming
 * the first absent id or builds the holder through the private constructor. The join and join-lock
 * views come as parallel sets of text, FrameLayout container and ProgressBar, and each one is
 * required separately. Every field is final and non-null once construction returns.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupExploreBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cv id is looked up only under this root, so the same id used in other layouts does not
   * clash.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final SCTextView feedStatusTxt;

  @NonNull
  public final SCTextView groupDescription;

  @NonNull
  public final SCTextView groupExploreJoin;

  @NonNull
  public final FrameLayout groupExploreJoinContainer;

  @NonNull
  public final SCTextView groupExploreJoinLock;

  @NonNull
  public final FrameLayout groupExploreJoinLockContainer;

  @NonNull
  public final ProgressBar groupExploreJoinLockProgressBar;

  @NonNull
  public final ProgressBar groupExploreJoinProgressBar;

  @NonNull
  public final SCTextView groupExploreJoined;

  @NonNull
  public final SCTextView groupName;

  @NonNull
  public final ShapeableImageView groupPhoto;

  @NonNull
  public final RelativeLayout topRl;

  /**
   * Private constructor; bind passes the views in the same order as its lookups.
   */
  private GroupExploreBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull SCTextView feedStatusTxt, @NonNull SCTextView groupDescription,
      @NonNull SCTextView groupExploreJoin, @NonNull FrameLayout groupExploreJoinContainer,
      @NonNull SCTextView groupExploreJoinLock, @NonNull FrameLayout groupExploreJoinLockContainer,
      @NonNull ProgressBar groupExploreJoinLockProgressBar,
      @NonNull ProgressBar groupExploreJoinProgressBar, @NonNull SCTextView groupExploreJoined,
      @NonNull SCTextView groupName, @NonNull ShapeableImageView groupPhoto,
      @NonNull RelativeLayout topRl) {
    this.rootView = rootView;
    this.cv = cv;
    this.feedStatusTxt = feedStatusTxt;
    this.groupDescription = groupDescription;
    this.groupExploreJoin = groupExploreJoin;
    this.groupExploreJoinContainer = groupExploreJoinContainer;
    this.groupExploreJoinLock = groupExploreJoinLock;
    this.groupExploreJoinLockContainer = groupExploreJoinLockContainer;
    this.groupExploreJoinLockProgressBar = groupExploreJoinLockProgressBar;
    this.groupExploreJoinProgressBar = groupExploreJoinProgressBar;
    this.groupExploreJoined = groupExploreJoined;
    this.groupName = groupName;
    this.groupPhoto = groupPhoto;
    this.topRl = topRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted. Attaching below keeps root
    // pointing at the inflated view instead of the parent the inflater would return.
    View root = inflater.inflate(R.layout.group_explore, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupExploreBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // On a break, id still holds the id of the lookup that returned null, and control jumps past
    // the return to the throw.
    missingId: {
      id = R.id.cv;
      // The view's type comes from the assignment target. A view with this id but another class
      // fails with ClassCastException rather than the missing-view exception.
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.feed_status_txt;
      SCTextView feedStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (feedStatusTxt == null) {
        break missingId;
      }

      id = R.id.group_description;
      SCTextView groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.group_explore_join;
      SCTextView groupExploreJoin = ViewBindings.findChildViewById(rootView, id);
      if (groupExploreJoin == null) {
        break missingId;
      }

      id = R.id.group_explore_join_container;
      FrameLayout groupExploreJoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupExploreJoinContainer == null) {
        break missingId;
      }

      id = R.id.group_explore_join_lock;
      SCTextView groupExploreJoinLock = ViewBindings.findChildViewById(rootView, id);
      if (groupExploreJoinLock == null) {
        break missingId;
      }

      id = R.id.group_explore_join_lock_container;
      FrameLayout groupExploreJoinLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupExploreJoinLockContainer == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported when several are absent. With both
      // progress bars gone, the lock progress bar is named because it is checked first.
      id = R.id.group_explore_join_lock_progress_bar;
      ProgressBar groupExploreJoinLockProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (groupExploreJoinLockProgressBar == null) {
        break missingId;
      }

      id = R.id.group_explore_join_progress_bar;
      ProgressBar groupExploreJoinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (groupExploreJoinProgressBar == null) {
        break missingId;
      }

      id = R.id.group_explore_joined;
      SCTextView groupExploreJoined = ViewBindings.findChildViewById(rootView, id);
      if (groupExploreJoined == null) {
        break missingId;
      }

      id = R.id.group_name;
      SCTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_photo;
      ShapeableImageView groupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoto == null) {
        break missingId;
      }

      id = R.id.top_rl;
      RelativeLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires a LinearLayout root.
      return new GroupExploreBinding((LinearLayout) rootView, cv, feedStatusTxt, groupDescription,
          groupExploreJoin, groupExploreJoinContainer, groupExploreJoinLock,
          groupExploreJoinLockContainer, groupExploreJoinLockProgressBar,
          groupExploreJoinProgressBar, groupExploreJoined, groupName, groupPhoto, topRl);
    }
    // Turns the numeric id into its full resource name for the message; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
