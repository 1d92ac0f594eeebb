/*
 * Binds the pin attachment post edit layout, whose ConstraintLayout root doubles as
 * pinStandardFeedPostCard and which holds one RelativeLayout image container. With a single
 * required child, bind skips the labelled-block pattern and throws straight away when that child
 * is missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class PinAttachmentPostEditViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout pinStandardFeedPostCard;

  @NonNull
  public final RelativeLayout postImageContainer;

  private PinAttachmentPostEditViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pinStandardFeedPostCard,
      @NonNull RelativeLayout postImageContainer) {
    this.rootView = rootView;
    this.pinStandardFeedPostCard = pinStandardFeedPostCard;
    this.postImageContainer = postImageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinAttachmentPostEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinAttachmentPostEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not the parent; a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.pin_attachment_post_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinAttachmentPostEditViewBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type throws ClassCastException even when the
    // image container is present.
    ConstraintLayout pinStandardFeedPostCard = (ConstraintLayout) rootView;

    RelativeLayout postImageContainer =
        ViewBindings.findChildViewById(rootView, R.id.post_image_container);
    if (postImageContainer == null) {
      // Builds the message from the resource name of post_image_container, giving text that ends
      // in package:id/post_image_container.
      String missingId = rootView.getResources().getResourceName(R.id.post_image_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PinAttachmentPostEditViewBinding((ConstraintLayout) rootView,
        pinStandardFeedPostCard, postImageContainer);
  }
}
