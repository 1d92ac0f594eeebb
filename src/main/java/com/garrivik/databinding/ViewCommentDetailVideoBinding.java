/*
 * Gives typed access to the play icon and thumbnail ImageViews of the view_comment_detail_video
 * layout. inflate produces the tree, and bind resolves the two children by id, checking the play
 * icon first. The binding exists only when both are found; otherwise bind throws, naming the
 * missing one.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view_comment_detail_video.xml layout file.
 */
public final class ViewCommentDetailVideoBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The play image.
   */
  @NonNull
  public final ImageView ivPlay;

  /**
   * The video thumbnail to display the video thumbnail image.
   */
  @NonNull
  public final ImageView videoThumbnail;

  private ViewCommentDetailVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlay, @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout root; attaching, if wanted,
    // is done right after.
    View root = inflater.inflate(R.layout.view_comment_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentDetailVideoBinding bind(@NonNull View rootView) {
    int id;
    // Example: if video_thumbnail is absent, id is left at R.id.video_thumbnail when the break
    // fires, and the message names that resource.
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails here with ClassCastException.
      return new ViewCommentDetailVideoBinding((ConstraintLayout) rootView, ivPlay, videoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
