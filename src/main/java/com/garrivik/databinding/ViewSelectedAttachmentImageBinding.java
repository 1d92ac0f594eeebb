/*
 * Binds the view_selected_attachment_image layout, a RelativeLayout root with a progress bar, a
 * thumbnail and a close icon. inflate builds the tree and defers to bind, which finds the children
 * by id in the order progress bar, thumbnail, close icon. It throws a NullPointerException naming
 * the first id it cannot find, so all three are required.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ViewSelectedAttachmentImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar attachmentProgressBar;

  /**
   * attachmentThumbnail and closeIv are both plain ImageViews, so only their ids,
   * attachment_thumbnail and close_iv, tell them apart.
   */
  @NonNull
  public final ImageView attachmentThumbnail;

  @NonNull
  public final ImageView closeIv;

  private ViewSelectedAttachmentImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar attachmentProgressBar, @NonNull ImageView attachmentThumbnail,
      @NonNull ImageView closeIv) {
    this.rootView = rootView;
    this.attachmentProgressBar = attachmentProgressBar;
    this.attachmentThumbnail = attachmentThumbnail;
    this.closeIv = closeIv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedAttachmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedAttachmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the view is added to it below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_selected_attachment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedAttachmentImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.attachment_progress_bar;
      // The cast happens before the null check, so a view with this id that is not a ProgressBar
      // throws ClassCastException.
      ProgressBar attachmentProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (attachmentProgressBar == null) {
        break missingId;
      }

      id = R.id.attachment_thumbnail;
      ImageView attachmentThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (attachmentThumbnail == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes last, so it is checked only once all three children
      // are found.
      return new ViewSelectedAttachmentImageBinding((RelativeLayout) rootView,
          attachmentProgressBar, attachmentThumbnail, closeIv);
    }
    // Reached only by a break, with id naming the failed lookup: a layout lacking only close_iv
    // yields a message ending in id/close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
