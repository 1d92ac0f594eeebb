/*
 * Wraps the uploading feed overlay layout in typed fields for its cancel and retry images,
 * progress indicator, inner frame and root. inflate builds the layout and passes its root to bind,
 * which finds four children by id in order and throws on the first absent one. The RelativeLayout
 * root is stored both as the private root and as rlOverlay, so both refer to one view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

/**
 * UploadingFeedOverlayBinding
 *
 * Binding class for the uploading feed overlay layout.
 * Provides access to the cancel and retry image views, the circular progress indicator,
 * the overlay frame and the overlay layout, which is the root view itself.
 */
public final class UploadingFeedOverlayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelProgress;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  /**
   * A FrameLayout child found by id, distinct from the RelativeLayout root despite its name.
   */
  @NonNull
  public final FrameLayout overlayRootview;

  @NonNull
  public final ImageView retryUpload;

  /**
   * The root itself, filled from the view given to bind rather than by lookup.
   */
  @NonNull
  public final RelativeLayout rlOverlay;

  private UploadingFeedOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelProgress, @NonNull CircularProgressIndicator circularProgress,
      @NonNull FrameLayout overlayRootview, @NonNull ImageView retryUpload,
      @NonNull RelativeLayout rlOverlay) {
    this.rootView = rootView;
    this.cancelProgress = cancelProgress;
    this.circularProgress = circularProgress;
    this.overlayRootview = overlayRootview;
    this.retryUpload = retryUpload;
    this.rlOverlay = rlOverlay;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadingFeedOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadingFeedOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true reaches addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.uploading_feed_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadingFeedOverlayBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Checked as cancel_progress, circular_progress, overlay_rootview, retry_upload; if
    // circular_progress and retry_upload are both absent, id stops at R.id.circular_progress and
    // that name is reported.
    missingId: {
      id = R.id.cancel_progress;
      ImageView cancelProgress = ViewBindings.findChildViewById(rootView, id);
      if (cancelProgress == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      // The generic lookup casts to CircularProgressIndicator on assignment, so another view type
      // at this id throws ClassCastException rather than breaking out.
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.overlay_rootview;
      FrameLayout overlayRootview = ViewBindings.findChildViewById(rootView, id);
      if (overlayRootview == null) {
        break missingId;
      }

      id = R.id.retry_upload;
      ImageView retryUpload = ViewBindings.findChildViewById(rootView, id);
      if (retryUpload == null) {
        break missingId;
      }

      // Cast after all four children are found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlOverlay = (RelativeLayout) rootView;

      return new UploadingFeedOverlayBinding((RelativeLayout) rootView, cancelProgress,
          circularProgress, overlayRootview, retryUpload, rlOverlay);
    }
    // The exception text carries the full resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
}
