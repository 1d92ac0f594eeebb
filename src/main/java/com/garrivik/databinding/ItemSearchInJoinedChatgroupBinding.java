/*
 * Wraps the item_search_in_joined_chatgroup layout so its views are held as public final fields.
 * The inflate overloads create the tree and pass its root to bind; bind searches for each required
 * child in a fixed order, throws naming the first one absent, and otherwise builds the binding
 * through the private constructor.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemSearchInJoinedChatgroupBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; taken by a cast, not by an id search, so it cannot be missing.
   */
  public final ConstraintLayout cvGroup;

  public final SCTextView groupBadge;

  public final ShapeableImageView ivGroupPhoto;

  public final ImageView muteGrp;

  public final SCTextView tvDescription;

  public final SCTextView tvGroupExploreJoined;

  public final SCTextView tvTime;

  public final SCTextView tvTitle;

  /**
   * Private so a binding can only be built by bind, after every child was found.
   */
  private ItemSearchInJoinedChatgroupBinding(ConstraintLayout rootView,
      ConstraintLayout cvGroup, SCTextView groupBadge,
      ShapeableImageView ivGroupPhoto, ImageView muteGrp,
      SCTextView tvDescription, SCTextView tvGroupExploreJoined,
      SCTextView tvTime, SCTextView tvTitle) {
    this.rootView = rootView;
    this.cvGroup = cvGroup;
    this.groupBadge = groupBadge;
    this.ivGroupPhoto = ivGroupPhoto;
    this.muteGrp = muteGrp;
    this.tvDescription = tvDescription;
    this.tvGroupExploreJoined = tvGroupExploreJoined;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSearchInJoinedChatgroupBinding inflate(LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  public static ItemSearchInJoinedChatgroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; the optional attach below
    // keeps that root as what bind receives.
    View root = inflater.inflate(R.layout.item_search_in_joined_chatgroup, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any failed lookup breaks out of the labeled block to the shared throw, with id still set to
   * the view being searched.
   */
  public static ItemSearchInJoinedChatgroupBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Throws ClassCastException if the root is another view type.
      ConstraintLayout cvGroup = (ConstraintLayout) rootView;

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

      id = R.id.tv_description;
      SCTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // If this view is absent, the lookups for tv_time and tv_title are never run.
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

      // Only reached once all children are found; the root is cast again for the constructor.
      return new ItemSearchInJoinedChatgroupBinding((ConstraintLayout) rootView, cvGroup, groupBadge,
          ivGroupPhoto, muteGrp, tvDescription, tvGroupExploreJoined, tvTime, tvTitle);
    }
    // Turns the failing id into its full resource name for the message, for example one ending in
    // id/tv_group_explore_joined when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
