/*
 * Binds an item_add_user row, rooted at a ConstraintLayout, to its checkbox, invite status text
 * and icon, user image, initial, name and email fields. Both inflate overloads create the row with
 * the inflater and defer to bind. bind resolves seven children by id and reuses the root itself as
 * parentLayout. A missing child stops bind at that point and raises an exception naming its id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemAddUserBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelection;

  @NonNull
  public final SCTextView inviteStatus;

  @NonNull
  public final ImageView inviteStatusImageView;

  @NonNull
  public final ShapeableImageView ivUserImage;

  /**
   * Same object as the root returned by getRoot; it is not looked up among the children.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final SCTextView tvEmail;

  @NonNull
  public final SCTextView tvUserInitial;

  @NonNull
  public final SCTextView tvUserName;

  private ItemAddUserBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelection,
      @NonNull SCTextView inviteStatus, @NonNull ImageView inviteStatusImageView,
      @NonNull ShapeableImageView ivUserImage, @NonNull ConstraintLayout parentLayout,
      @NonNull SCTextView tvEmail, @NonNull SCTextView tvUserInitial,
      @NonNull SCTextView tvUserName) {
    this.rootView = rootView;
    this.cbSelection = cbSelection;
    this.inviteStatus = inviteStatus;
    this.inviteStatusImageView = inviteStatusImageView;
    this.ivUserImage = ivUserImage;
    this.parentLayout = parentLayout;
    this.tvEmail = tvEmail;
    this.tvUserInitial = tvUserInitial;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so layout_ parameters that need a parent are
    // not applied to the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_user, parent, false);
    // Attaching happens after inflation so that root stays the row rather than parent; parent must
    // be non-null whenever this flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first null breaks out with id still holding that view's
      // id.
      id = R.id.cb_selection;
      CheckBox cbSelection = ViewBindings.findChildViewById(rootView, id);
      if (cbSelection == null) {
        break missingId;
      }

      id = R.id.invite_status;
      SCTextView inviteStatus = ViewBindings.findChildViewById(rootView, id);
      if (inviteStatus == null) {
        break missingId;
      }

      id = R.id.invite_status_image_view;
      ImageView inviteStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (inviteStatusImageView == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      ShapeableImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      // The root doubles as parentLayout, so no lookup is needed. This cast comes before the
      // tv_email lookup, so a root that is not a ConstraintLayout throws ClassCastException even
      // if later children are missing.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_email;
      SCTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_initial;
      SCTextView tvUserInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInitial == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      SCTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as the root and once through parentLayout,
      // giving two fields for the same view.
      return new ItemAddUserBinding((ConstraintLayout) rootView, cbSelection, inviteStatus,
          inviteStatusImageView, ivUserImage, parentLayout, tvEmail, tvUserInitial, tvUserName);
    }
    // Only a break reaches this point; the message uses the resource name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
