/*
 * Wraps the item_selected_user layout, exposing its root as parentLayout and its child views as
 * fields. inflate builds the tree and calls bind, which finds each required child by id in order
 * and throws on the first missing one.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemSelectedUserBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView ivClose;

  public final ShapeableImageView ivUserImage;

  /**
   * Same object as the root, so it is always present once bind succeeds.
   */
  public final ConstraintLayout parentLayout;

  public final SCTextView tvUserName;

  public final SCTextView userImageTxt;

  private ItemSelectedUserBinding(ConstraintLayout rootView,
      ShapeableImageView ivClose, ShapeableImageView ivUserImage,
      ConstraintLayout parentLayout, SCTextView tvUserName,
      SCTextView userImageTxt) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivUserImage = ivUserImage;
    this.parentLayout = parentLayout;
    this.tvUserName = tvUserName;
    this.userImageTxt = userImageTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSelectedUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSelectedUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_selected_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A failed lookup leaves the labeled block with id naming the view not found.
   */
  public static ItemSelectedUserBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ShapeableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      ShapeableImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      // The cast sits between lookups: a missing iv_close or iv_user_image is reported first, and
      // only after both are found does a root that is not a ConstraintLayout throw
      // ClassCastException here.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_user_name;
      SCTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_image_txt;
      SCTextView userImageTxt = ViewBindings.findChildViewById(rootView, id);
      if (userImageTxt == null) {
        break missingId;
      }

      return new ItemSelectedUserBinding((ConstraintLayout) rootView, ivClose, ivUserImage,
          parentLayout, tvUserName, userImageTxt);
    }
    // Example: with user_image_txt absent, every earlier lookup succeeded and the message names
    // user_image_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
