/*
 * Gives typed access to a profile view layout: a ConstraintLayout holding a ShapeableImageView and
 * an SCTextView. inflate creates the tree and passes its root to bind. bind checks for the image
 * first, then the text view, and builds the binding only when both are present. Otherwise it
 * throws, naming the first id it could not find.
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

public final class LayoutProfileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final SCTextView tvInitial;

  private LayoutProfileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivImage, @NonNull SCTextView tvInitial) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvInitial = tvInitial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the image and the initial text are both missing, the exception names iv_image, because
      // it is checked first.
      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The text view is resolved only after the image lookup succeeds, so a missing tv_initial is
      // reported only when iv_image exists.
      id = R.id.tv_initial;
      SCTextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      // The root cast comes last; a non-ConstraintLayout root throws ClassCastException even when
      // both children are present.
      return new LayoutProfileViewBinding((ConstraintLayout) rootView, ivImage, tvInitial);
    }
    // The name comes from whichever id was assigned last before the break, giving a message ending
    // in id/iv_image or id/tv_initial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
