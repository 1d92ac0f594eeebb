/*
 * Gives typed access to the sender name text view and the ShapeableImageView of the
 * view_liked_circle_image layout, whose root must be a FrameLayout. inflate inflates the layout
 * and hands the root to bind. bind takes the root directly as flCircleImageRoot and then looks up
 * the two children by id. If either child is missing, bind throws a NullPointerException naming
 * it; with both present it returns the filled binding.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view_liked_circle_image.xml layout file.
 */
public final class ViewLikedCircleImageBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The circle image root view, which is the root view itself.
   */
  @NonNull
  public final FrameLayout flCircleImageRoot;

  /**
   * The sender name to display the sender name string.
   */
  @NonNull
  public final SCTextView senderName;

  /**
   * The user profile picture of the Shapeable image type to display the user profile.
   */
  @NonNull
  public final ShapeableImageView userProfilePic;

  private ViewLikedCircleImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCircleImageRoot, @NonNull SCTextView senderName,
      @NonNull ShapeableImageView userProfilePic) {
    this.rootView = rootView;
    this.flCircleImageRoot = flCircleImageRoot;
    this.senderName = senderName;
    this.userProfilePic = userProfilePic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLikedCircleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikedCircleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the FrameLayout root; an attach request then goes through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_liked_circle_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLikedCircleImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not searched for, so this step cannot fail as a missing view; a root of
      // another type throws ClassCastException before any lookup runs.
      FrameLayout flCircleImageRoot = (FrameLayout) rootView;

      id = R.id.sender_name;
      SCTextView senderName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.user_profile_pic;
      ShapeableImageView userProfilePic = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (userProfilePic == null) {
        break missingId;
      }

      // flCircleImageRoot and the rootView argument are the same object, so getRoot and the public
      // field return one view.
      return new ViewLikedCircleImageBinding((FrameLayout) rootView, flCircleImageRoot, senderName,
          userProfilePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
