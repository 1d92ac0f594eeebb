/*
 * Binds a pin_post_image_view tree, whose root is a FrameLayout, to its post image, video play
 * button and video duration text. inflate creates the tree and hands the root to bind. bind checks
 * the three ids in order below the root and throws NullPointerException naming the first not
 * found.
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
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class PinPostImageViewBinding {
  /**
   * Typed FrameLayout, so getRoot returns the root with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final ImageView videoPlayButton;

  private PinPostImageViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView postImage,
      @NonNull TextView tvVideoDuration, @NonNull ImageView videoPlayButton) {
    this.rootView = rootView;
    this.postImage = postImage;
    this.tvVideoDuration = tvVideoDuration;
    this.videoPlayButton = videoPlayButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinPostImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinPostImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false uses the parent only for layout params; attaching happens below.
    View root = inflater.inflate(R.layout.pin_post_image_view, parent, false);
    // parent.addView runs on this branch, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinPostImageViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed; a root of another type
      // throws ClassCastException here.
      return new PinPostImageViewBinding((FrameLayout) rootView, postImage, tvVideoDuration,
          videoPlayButton);
    }
    // Example: if only video_play_button is absent, id equals R.id.video_play_button, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
