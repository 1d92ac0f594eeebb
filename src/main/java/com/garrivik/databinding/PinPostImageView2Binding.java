/*
 * Binds a pin_post_image_view_2 tree, a ConstraintLayout holding two post images, a container for
 * the second image and an image-count text view. inflate creates the tree and passes its root to
 * bind. bind requires all four ids below the root and throws NullPointerException naming the first
 * one missing; otherwise it builds a binding whose final fields keep these references.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class PinPostImageView2Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final ImageView postImage1;

  @NonNull
  public final ImageView postImage2;

  @NonNull
  public final FrameLayout postImage2Container;

  private PinPostImageView2Binding(@NonNull ConstraintLayout rootView,
                                   @NonNull TextView imageCount,
                                   @NonNull ImageView postImage1,
                                   @NonNull ImageView postImage2,
                                   @NonNull FrameLayout postImage2Container) {
    this.rootView = rootView;
    this.imageCount = imageCount;
    this.postImage1 = postImage1;
    this.postImage2 = postImage2;
    this.postImage2Container = postImage2Container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, which the constructor received already cast to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PinPostImageView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinPostImageView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false uses the parent only for layout params; attaching is a separate step below.
    View root = inflater.inflate(R.layout.pin_post_image_view_2, parent, false);
    // addView is called on parent here, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinPostImageView2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.image_count;
      // The cast to TextView happens at this assignment; a view with this id of another class
      // throws ClassCastException before the null check.
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.post_image_1;
      ImageView postImage1 = ViewBindings.findChildViewById(rootView, id);
      if (postImage1 == null) {
        break missingId;
      }

      id = R.id.post_image_2;
      ImageView postImage2 = ViewBindings.findChildViewById(rootView, id);
      if (postImage2 == null) {
        break missingId;
      }

      id = R.id.post_image_2_container;
      FrameLayout postImage2Container = ViewBindings.findChildViewById(rootView, id);
      if (postImage2Container == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a wrong root type surfaces as
      // ClassCastException only once all four children have been found.
      return new PinPostImageView2Binding((ConstraintLayout) rootView, imageCount, postImage1,
          postImage2, postImage2Container);
    }
    // Example: a missing post_image_2_container leaves id at R.id.post_image_2_container after
    // three successful lookups, and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
