/*
 * Wraps the upload layout in typed fields for its attachment text, download view, upload button
 * and root. inflate builds the layout and hands its root to bind, which finds three children by id
 * and throws on the first absent one. The root ConstraintLayout is exposed both through getRoot
 * and as attachmentRoot.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

/**
 * UploadLayoutBinding
 *
 * Binding class for the upload layout.
 * Provides access to the add attachment text view, the download view, the upload button
 * and the attachment root, which is the root view itself.
 */
public final class UploadLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addAttachment;

  /**
   * Same object as the root; bind takes it from the root rather than by id.
   */
  @NonNull
  public final ConstraintLayout attachmentRoot;

  @NonNull
  public final LinearLayout downloadView;

  @NonNull
  public final MaterialButton uploadBtn;

  private UploadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAttachment, @NonNull ConstraintLayout attachmentRoot,
      @NonNull LinearLayout downloadView, @NonNull MaterialButton uploadBtn) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.attachmentRoot = attachmentRoot;
    this.downloadView = downloadView;
    this.uploadBtn = uploadBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attaching is done with addView, attachToParent true needs a non-null parent; false
    // with a parent only supplies layout params.
    View root = inflater.inflate(R.layout.upload_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Order add_attachment, download_view, upload_btn: with add_attachment found and both later
    // views absent, the message names download_view.
    missingId: {
      id = R.id.add_attachment;
      TextView addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a non-ConstraintLayout root throws
      // ClassCastException after add_attachment is found but before download_view is checked.
      ConstraintLayout attachmentRoot = (ConstraintLayout) rootView;

      id = R.id.download_view;
      LinearLayout downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      MaterialButton uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      return new UploadLayoutBinding((ConstraintLayout) rootView, addAttachment, attachmentRoot,
          downloadView, uploadBtn);
    }
    // Reports the resource name of the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
