/*
 * Binds the video_progess_card layout, a ConstraintLayout holding two ProgressBars, an
 * AppCompatImageView, an ImageView inside its own ConstraintLayout, a Guideline and three
 * SCTextViews. inflate builds the tree and hands the root to bind. bind checks nine child IDs in
 * order and stops at the first absent one with a NullPointerException. rlContainer is the root
 * itself. VideoProgressCardChatBinding also calls bind on a view found inside its own layout, so
 * the same checks apply when this card is nested there.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class VideoProgessCardBinding implements ViewBinding {
  /**
   * Root returned by getRoot; rlContainer holds the same object.
   */
  private final ConstraintLayout rootView;

  public final SCTextView PostStatus;

  public final AppCompatImageView cancelVideo;

  /**
   * Guideline is a View subclass, so it is found and null-checked like any other child.
   */
  public final Guideline guideline;

  public final ProgressBar imageDownloadProgressBar;

  public final ProgressBar progressVideo;

  public final ConstraintLayout rlContainer;

  public final SCTextView tapRetry;

  public final SCTextView tvAttachmentCount;

  public final ImageView videoIcon;

  public final ConstraintLayout videoIconContainer;

  private VideoProgessCardBinding(ConstraintLayout rootView, SCTextView PostStatus,
      AppCompatImageView cancelVideo, Guideline guideline, ProgressBar imageDownloadProgressBar,
      ProgressBar progressVideo, ConstraintLayout rlContainer, SCTextView tapRetry,
      SCTextView tvAttachmentCount, ImageView videoIcon, ConstraintLayout videoIconContainer) {
    this.rootView = rootView;
    this.PostStatus = PostStatus;
    this.cancelVideo = cancelVideo;
    this.guideline = guideline;
    this.imageDownloadProgressBar = imageDownloadProgressBar;
    this.progressVideo = progressVideo;
    this.rlContainer = rlContainer;
    this.tapRetry = tapRetry;
    this.tvAttachmentCount = tvAttachmentCount;
    this.videoIcon = videoIcon;
    this.videoIconContainer = videoIconContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProgessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProgessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.video_progess_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProgessCardBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw below can report the exact ID that failed.
    int id;
    // Each missing view breaks out of this block, skipping the constructor call.
    missingId: {
      id = R.id.PostStatus;
      SCTextView PostStatus = ViewBindings.findChildViewById(rootView, id);
      if (PostStatus == null) {
        break missingId;
      }

      id = R.id.cancel_video;
      AppCompatImageView cancelVideo = ViewBindings.findChildViewById(rootView, id);
      if (cancelVideo == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_download_progress_bar;
      ProgressBar imageDownloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadProgressBar == null) {
        break missingId;
      }

      id = R.id.progressVideo;
      ProgressBar progressVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressVideo == null) {
        break missingId;
      }

      // The root is taken by cast; a root that is not a ConstraintLayout throws ClassCastException
      // instead of the missing-ID error.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.tap_retry;
      SCTextView tapRetry = ViewBindings.findChildViewById(rootView, id);
      if (tapRetry == null) {
        break missingId;
      }

      id = R.id.tv_attachment_count;
      SCTextView tvAttachmentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentCount == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.video_icon_container;
      // Needs a lookup even though it has the same type as the root, because findChildViewById
      // only matches descendants and never the root.
      ConstraintLayout videoIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoIconContainer == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and rlContainer.
      return new VideoProgessCardBinding((ConstraintLayout) rootView, PostStatus, cancelVideo,
          guideline, imageDownloadProgressBar, progressVideo, rlContainer, tapRetry,
          tvAttachmentCount, videoIcon, videoIconContainer);
    }
    // Reached only through a break; getResourceName turns id into a readable package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
