/*
 * Wraps the item_search_in_group_chat_group layout in an object whose public final fields hold its
 * views, so callers set text, images and visibility without repeated id lookups. Both inflate
 * overloads build the view tree and pass its root to bind, which finds each required child by id
 * in a fixed order. bind stops at the first child that is absent and throws, and otherwise hands
 * all views to the private constructor. After that the binding only holds references, and getRoot
 * gives the root to whatever shows the item.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemSearchInGroupChatGroupBinding {
  /**
   * Private, so the root is reached only through getRoot; it is the same object that cvGroup
   * holds.
   */
  private final ConstraintLayout rootView;

  /**
   * Points at the root layout itself rather than a child, so it is never looked up and can never
   * be the cause of a missing-id failure.
   */
  public final ConstraintLayout cvGroup;

  public final FrameLayout flJoinGroup;

  public final FrameLayout flJoinGroupLock;

  public final SCTextView groupBadge;

  public final ShapeableImageView ivGroupPhoto;

  public final ImageView muteGrp;

  public final ProgressBar pbGroupExploreJoin;

  public final ProgressBar pbGroupExploreJoinLock;

  public final SCTextView tvDescription;

  public final SCTextView tvFeedStatusTxt;

  public final SCTextView tvGroupExploreJoin;

  public final SCTextView tvGroupExploreJoinLock;

  public final SCTextView tvGroupExploreJoined;

  public final SCTextView tvTime;

  public final SCTextView tvTitle;

  /**
   * Private so every instance comes from bind, which has already checked that each child reference
   * passed in is non-null.
   */
  private ItemSearchInGroupChatGroupBinding(ConstraintLayout rootView,
      ConstraintLayout cvGroup, FrameLayout flJoinGroup,
      FrameLayout flJoinGroupLock, SCTextView groupBadge,
      ShapeableImageView ivGroupPhoto, ImageView muteGrp,
      ProgressBar pbGroupExploreJoin, ProgressBar pbGroupExploreJoinLock,
      SCTextView tvDescription, SCTextView tvFeedStatusTxt,
      SCTextView tvGroupExploreJoin, SCTextView tvGroupExploreJoinLock,
      SCTextView tvGroupExploreJoined, SCTextView tvTime,
      SCTextView tvTitle) {
    this.rootView = rootView;
    this.cvGroup = cvGroup;
    this.flJoinGroup = flJoinGroup;
    this.flJoinGroupLock = flJoinGroupLock;
    this.groupBadge = groupBadge;
    this.ivGroupPhoto = ivGroupPhoto;
    this.muteGrp = muteGrp;
    this.pbGroupExploreJoin = pbGroupExploreJoin;
    this.pbGroupExploreJoinLock = pbGroupExploreJoinLock;
    this.tvDescription = tvDescription;
    this.tvFeedStatusTxt = tvFeedStatusTxt;
    this.tvGroupExploreJoin = tvGroupExploreJoin;
    this.tvGroupExploreJoinLock = tvGroupExploreJoinLock;
    this.tvGroupExploreJoined = tvGroupExploreJoined;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root is created without layout params from any
   * container; use the three-argument form when a parent is known.
   */
  public static ItemSearchInGroupChatGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSearchInGroupChatGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so LayoutInflater
    // returns the layout's own root rather than parent, which is what bind must receive; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_search_in_group_chat_group, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException at
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated root of this layout. The labeled block lets every failed lookup
   * jump to one shared error path below, with id still naming the view that was not found.
   */
  public static ItemSearchInGroupChatGroupBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root must be a ConstraintLayout; any other type fails here with ClassCastException
      // before any child is searched.
      ConstraintLayout cvGroup = (ConstraintLayout) rootView;

      // Each id is stored before its lookup, so if findChildViewById returns null the break leaves
      // id set to this exact view.
      id = R.id.fl_join_group;
      FrameLayout flJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (flJoinGroup == null) {
        break missingId;
      }

      id = R.id.fl_join_group_lock;
      FrameLayout flJoinGroupLock = ViewBindings.findChildViewById(rootView, id);
      if (flJoinGroupLock == null) {
        break missingId;
      }

      id = R.id.group_badge;
      SCTextView groupBadge = ViewBindings.findChildViewById(rootView, id);
      if (groupBadge == null) {
        break missingId;
      }

      id = R.id.iv_group_photo;
      ShapeableImageView ivGroupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupPhoto == null) {
        break missingId;
      }

      id = R.id.mute_grp;
      ImageView muteGrp = ViewBindings.findChildViewById(rootView, id);
      if (muteGrp == null) {
        break missingId;
      }

      id = R.id.pb_group_explore_join;
      ProgressBar pbGroupExploreJoin = ViewBindings.findChildViewById(rootView, id);
      if (pbGroupExploreJoin == null) {
        break missingId;
      }

      id = R.id.pb_group_explore_join_lock;
      ProgressBar pbGroupExploreJoinLock = ViewBindings.findChildViewById(rootView, id);
      if (pbGroupExploreJoinLock == null) {
        break missingId;
      }

      id = R.id.tv_description;
      SCTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_feed_status_txt;
      SCTextView tvFeedStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedStatusTxt == null) {
        break missingId;
      }

      id = R.id.tv_group_explore_join;
      SCTextView tvGroupExploreJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupExploreJoin == null) {
        break missingId;
      }

      id = R.id.tv_group_explore_join_lock;
      SCTextView tvGroupExploreJoinLock = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupExploreJoinLock == null) {
        break missingId;
      }

      id = R.id.tv_group_explore_joined;
      SCTextView tvGroupExploreJoined = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupExploreJoined == null) {
        break missingId;
      }

      id = R.id.tv_time;
      SCTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SCTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the
      // constructor's first argument.
      return new ItemSearchInGroupChatGroupBinding((ConstraintLayout) rootView, cvGroup,
          flJoinGroup, flJoinGroupLock, groupBadge, ivGroupPhoto, muteGrp, pbGroupExploreJoin,
          pbGroupExploreJoinLock, tvDescription, tvFeedStatusTxt, tvGroupExploreJoin,
          tvGroupExploreJoinLock, tvGroupExploreJoined, tvTime, tvTitle);
    }
    // Example: if tv_feed_status_txt is absent, id still holds R.id.tv_feed_status_txt and the
    // name here has the form package:id/tv_feed_status_txt. Only the first absent view in lookup
    // order is named, so with tv_time and tv_title both absent the message names tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a binding with some fields
    // left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
