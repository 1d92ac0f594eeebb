/*
 * Binds the view_selected_attachment_file layout, whose LinearLayout root holds a rounded
 * thumbnail, a remove icon and a document-name text view. inflate builds the tree and calls bind,
 * which finds the three children by id in order, casts each to its field type and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.RoundedCornerImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewSelectedAttachmentFileBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's RoundedCornerImageView, so the view with id document_thumbnail must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final RoundedCornerImageView documentThumbnail;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final SCTextView tvDocumentName;

  private ViewSelectedAttachmentFileBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedCornerImageView documentThumbnail, @NonNull ImageView ivRemove,
      @NonNull SCTextView tvDocumentName) {
    this.rootView = rootView;
    this.documentThumbnail = documentThumbnail;
    this.ivRemove = ivRemove;
    this.tvDocumentName = tvDocumentName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedAttachmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedAttachmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below and only when attachToParent is true, which then needs a non-null
    // parent; the parent here only supplies layout params.
    View root = inflater.inflate(R.layout.view_selected_attachment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedAttachmentFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.document_thumbnail;
      // The cast runs before the null check, so a wrong view class fails with ClassCastException
      // rather than the missing-view message.
      RoundedCornerImageView documentThumbnail = (RoundedCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (documentThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tv_document_name;
      SCTextView tvDocumentName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout last, only after all three children are found.
      return new ViewSelectedAttachmentFileBinding((LinearLayout) rootView, documentThumbnail,
          ivRemove, tvDocumentName);
    }
    // id names the failed lookup: if document_thumbnail is found but iv_remove is not, id is
    // R.id.iv_remove and tv_document_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
