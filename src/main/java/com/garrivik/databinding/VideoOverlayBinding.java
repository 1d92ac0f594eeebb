/*
 * Binds the video_overlay layout, whose RelativeLayout root holds a gradient View, two SCTextViews
 * and an ImageView. inflate creates the tree and passes its root to bind. bind finds the four
 * children by ID in a fixed order and either returns a holder with all of them or throws a
 * NullPointerException naming the first absent ID. videoOverlayLayout1 is the root itself, so
 * getRoot and that field return the same object.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class VideoOverlayBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final View bgGradient;

  public final SCTextView thumbnailUrlNotFound;

  public final SCTextView tvVideoDuration;

  public final RelativeLayout videoOverlayLayout1;

  public final ImageView videoOverlayPostImage1;

  private VideoOverlayBinding(RelativeLayout rootView, View bgGradient,
      SCTextView thumbnailUrlNotFound, SCTextView tvVideoDuration,
      RelativeLayout videoOverlayLayout1, ImageView videoOverlayPostImage1) {
    this.rootView = rootView;
    this.bgGradient = bgGradient;
    this.thumbnailUrlNotFound = thumbnailUrlNotFound;
    this.tvVideoDuration = tvVideoDuration;
    this.videoOverlayLayout1 = videoOverlayLayout1;
    this.videoOverlayPostImage1 = videoOverlayPostImage1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoOverlayBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw can name the ID that failed.
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id left on the
    // failing lookup.
    missingId: {
      id = R.id.bg_gradient;
      View bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.thumbnail_url_not_found;
      SCTextView thumbnailUrlNotFound = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailUrlNotFound == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      SCTextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // Taken by cast because the root is this view, so it needs neither a lookup nor a null
      // check; a root of another type throws ClassCastException.
      RelativeLayout videoOverlayLayout1 = (RelativeLayout) rootView;

      id = R.id.video_overlay_post_image_1;
      ImageView videoOverlayPostImage1 = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayPostImage1 == null) {
        break missingId;
      }

      return new VideoOverlayBinding((RelativeLayout) rootView, bgGradient, thumbnailUrlNotFound,
          tvVideoDuration, videoOverlayLayout1, videoOverlayPostImage1);
    }
    // Converts the numeric ID into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
