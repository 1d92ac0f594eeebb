/*
 * Wraps the item_search_in_group_chat_individual layout so its root and its children are reached
 * as fields. inflate creates the tree and delegates to bind, which looks up each required child in
 * order and throws on the first that is missing; only a full set reaches the private constructor.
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

public final class ItemSearchInGroupChatIndividualBinding {
  private final ConstraintLayout rootView;

  /**
   * The root layout itself, not a child found by id, so bind never fails on it.
   */
  public final ConstraintLayout cvGroup;

  public final SCTextView groupBadge;

  public final SCTextView individualName1;

  public final ShapeableImageView ivGroupPhoto;

  public final ImageView muteGrp;

  public final SCTextView tvDescription;

  public final SCTextView tvTime;

  public final SCTextView tvTitle;

  /**
   * Private; bind guarantees that each reference it passes here is non-null.
   */
  private ItemSearchInGroupChatIndividualBinding(ConstraintLayout rootView,
      ConstraintLayout cvGroup, SCTextView groupBadge,
      SCTextView individualName1, ShapeableImageView ivGroupPhoto,
      ImageView muteGrp, SCTextView tvDescription, SCTextView tvTime,
      SCTextView tvTitle) {
    this.rootView = rootView;
    this.cvGroup = cvGroup;
    this.groupBadge = groupBadge;
    this.individualName1 = individualName1;
    this.ivGroupPhoto = ivGroupPhoto;
    this.muteGrp = muteGrp;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSearchInGroupChatIndividualBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ItemSearchInGroupChatIndividualBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attaching is done by hand below so that
    // bind always receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_search_in_group_chat_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block routes any failed lookup to the shared error path, where id still names the
   * view that was missing.
   */
  public static ItemSearchInGroupChatIndividualBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout, before any child lookup.
      ConstraintLayout cvGroup = (ConstraintLayout) rootView;

      // id is updated before each search so the error message names the view searched last.
      id = R.id.group_badge;
      SCTextView groupBadge = ViewBindings.findChildViewById(rootView, id);
      if (groupBadge == null) {
        break missingId;
      }

      id = R.id.individual_name1;
      SCTextView individualName1 = ViewBindings.findChildViewById(rootView, id);
      if (individualName1 == null) {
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

      // Reached only if all lookups found their views.
      return new ItemSearchInGroupChatIndividualBinding((ConstraintLayout) rootView, cvGroup,
          groupBadge, individualName1, ivGroupPhoto, muteGrp, tvDescription, tvTime, tvTitle);
    }
    // For example, a missing mute_grp stops the search before tv_description, tv_time and tv_title
    // are tried, and the message ends with the resource name of mute_grp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
