/*
 * Wraps the item_user_manage layout so its root, checkbox, image and text views are held as public
 * final fields. Both inflate overloads build the tree and call bind, which finds each required
 * child in a fixed order and throws naming the first absent one; the private constructor runs only
 * once every reference is known to be non-null.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemUserManageBinding {
  private final ConstraintLayout rootView;

  public final CheckBox cbSelection;

  /**
   * The root layout itself, taken by a cast in bind rather than an id search.
   */
  public final ConstraintLayout clRoot;

  public final ShapeableImageView ivUserImage;

  public final SCTextView tvMsg;

  public final SCTextView tvSubTitle;

  public final SCTextView tvTitle;

  public final SCTextView tvUserInitial;

  /**
   * Private; bind is the only path that creates a binding.
   */
  private ItemUserManageBinding(ConstraintLayout rootView, CheckBox cbSelection,
      ConstraintLayout clRoot, ShapeableImageView ivUserImage,
      SCTextView tvMsg, SCTextView tvSubTitle, SCTextView tvTitle,
      SCTextView tvUserInitial) {
    this.rootView = rootView;
    this.cbSelection = cbSelection;
    this.clRoot = clRoot;
    this.ivUserImage = ivUserImage;
    this.tvMsg = tvMsg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUserInitial = tvUserInitial;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemUserManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemUserManageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and handed to bind even when the view
    // is attached below.
    View root = inflater.inflate(R.layout.item_user_manage, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks to the shared throw with id naming the view that was searched.
   */
  public static ItemUserManageBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_selection;
      CheckBox cbSelection = ViewBindings.findChildViewById(rootView, id);
      if (cbSelection == null) {
        break missingId;
      }

      // Placed after the cb_selection lookup, so a missing checkbox is reported before a root that
      // is not a ConstraintLayout raises ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_user_image;
      ShapeableImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      SCTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      SCTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SCTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_initial;
      SCTextView tvUserInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInitial == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the constructor's
      // root argument.
      return new ItemUserManageBinding((ConstraintLayout) rootView, cbSelection, clRoot,
          ivUserImage, tvMsg, tvSubTitle, tvTitle, tvUserInitial);
    }
    // Example: a missing tv_sub_title means tv_title and tv_user_initial are never searched, and
    // the message ends with the resource name of tv_sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
