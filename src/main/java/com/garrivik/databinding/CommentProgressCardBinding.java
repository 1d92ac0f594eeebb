/*
 * Collects the progress bar, two ImageViews, three SCTextViews and two Groups of the
 * comment_progress_card layout into one object under a ConstraintLayout root. inflate creates the
 * view tree and delegates to bind. bind looks up all eight children by ID and hands them to the
 * private constructor together with the root. Callers then change the card through the public
 * final fields. The two Group fields let a caller act on several referenced views at once, but
 * which views each group covers is decided by the layout and is not set here.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class CommentProgressCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A Group is a ConstraintLayout helper that draws nothing itself; setting its visibility applies
   * to every view it references.
   */
  @NonNull
  public final Group progressBarLayout;

  @NonNull
  public final SCTextView tvTapToRetry;

  @NonNull
  public final SCTextView tvUploadFailed;

  @NonNull
  public final SCTextView tvUploadStatus;

  @NonNull
  public final Group uploadFailedLayout;

  /**
   * Assigns the references once, and every argument comes from bind after a non-null check.
   */
  private CommentProgressCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivError,
      @NonNull ImageView ivRemove, @NonNull ProgressBar progressBar,
      @NonNull Group progressBarLayout, @NonNull SCTextView tvTapToRetry,
      @NonNull SCTextView tvUploadFailed, @NonNull SCTextView tvUploadStatus,
      @NonNull Group uploadFailedLayout) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.ivRemove = ivRemove;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.tvTapToRetry = tvTapToRetry;
    this.tvUploadFailed = tvUploadFailed;
    this.tvUploadStatus = tvUploadStatus;
    this.uploadFailedLayout = uploadFailedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params for
    // the root. Attaching is then done by addView only when asked, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.comment_progress_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentProgressCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup leaves its ID in id and breaks out of this block; the statements after
    // the block run only on that path. ViewBindings.findChildViewById searches the root's
    // descendants. Assigning its result to a typed local throws ClassCastException if the view
    // found has a different class.
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      Group progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_tap_to_retry;
      SCTextView tvTapToRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToRetry == null) {
        break missingId;
      }

      id = R.id.tv_upload_failed;
      SCTextView tvUploadFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadFailed == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      SCTextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      id = R.id.upload_failed_layout;
      Group uploadFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadFailedLayout == null) {
        break missingId;
      }

      return new CommentProgressCardBinding((ConstraintLayout) rootView, ivError, ivRemove,
          progressBar, progressBarLayout, tvTapToRetry, tvUploadFailed, tvUploadStatus,
          uploadFailedLayout);
    }
    // getResourceName turns the numeric ID into a package:type/name string, so a missing
    // progress_bar is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
