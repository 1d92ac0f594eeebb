/*
 * Binds the user count item layout, which is a background image and two text views under a
 * ConstraintLayout root. Callers inflate through either inflate method or hand an existing root to
 * bind. bind resolves the three children in order and fails with a NullPointerException naming the
 * first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ItemManageUserCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivUserCountBg;

  @NonNull
  public final SCTextView tvUserCount;

  @NonNull
  public final SCTextView tvUserCountLabel;

  private ItemManageUserCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivUserCountBg, @NonNull SCTextView tvUserCount,
      @NonNull SCTextView tvUserCountLabel) {
    this.rootView = rootView;
    this.ivUserCountBg = ivUserCountBg;
    this.tvUserCount = tvUserCount;
    this.tvUserCountLabel = tvUserCountLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageUserCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageUserCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand, so bind always gets the item root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_manage_user_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageUserCountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks out of this block and skips the constructor. For example, if
    // tv_user_count is missing, iv_user_count_bg was already found, id holds R.id.tv_user_count,
    // and the message names it.
    missingId: {
      id = R.id.iv_user_count_bg;
      ShapeableImageView ivUserCountBg = ViewBindings.findChildViewById(rootView, R.id.iv_user_count_bg);
      if (ivUserCountBg == null) {
        break missingId;
      }

      id = R.id.tv_user_count;
      SCTextView tvUserCount = ViewBindings.findChildViewById(rootView, R.id.tv_user_count);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.tv_user_count_label;
      SCTextView tvUserCountLabel = ViewBindings.findChildViewById(rootView, R.id.tv_user_count_label);
      if (tvUserCountLabel == null) {
        break missingId;
      }

      return new ItemManageUserCountBinding((ConstraintLayout) rootView, ivUserCountBg, tvUserCount,
          tvUserCountLabel);
    }
    // The id is resolved to its full resource name only on failure, so successful binds never
    // touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
