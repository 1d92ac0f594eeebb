/*
 * Holds the views of the cue_file_preview layout under a RelativeLayout root: three ImageViews,
 * two SCTextViews, a nested RelativeLayout, a plain View and a ProgressBar. Either inflate
 * overload builds the layout and defers to bind. bind resolves the eight children in a fixed order
 * and constructs the binding only once all of them are found. Nothing here sets text, images or
 * visibility; callers do that through the public final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class CueFilePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView closeImageIv;

  @NonNull
  public final ImageView fileIv;

  @NonNull
  public final SCTextView fileName;

  @NonNull
  public final RelativeLayout filePreview;

  @NonNull
  public final SCTextView fileSize;

  /**
   * Typed as plain View, so bind accepts whatever class the layout uses for file_view.
   */
  @NonNull
  public final View fileView;

  @NonNull
  public final ProgressBar progressAttachment;

  /**
   * The root and the eight children are stored unchanged, and getRoot returns the same
   * RelativeLayout that bind received.
   */
  private CueFilePreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView closeImageIv, @NonNull ImageView fileIv, @NonNull SCTextView fileName,
      @NonNull RelativeLayout filePreview, @NonNull SCTextView fileSize, @NonNull View fileView,
      @NonNull ProgressBar progressAttachment) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.closeImageIv = closeImageIv;
    this.fileIv = fileIv;
    this.fileName = fileName;
    this.filePreview = filePreview;
    this.fileSize = fileSize;
    this.fileView = fileView;
    this.progressAttachment = progressAttachment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CueFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CueFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. Attaching is a separate addView so
    // that bind always receives the layout's own root, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.cue_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CueFilePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks here with its ID left in id. If file_iv and file_size are both
    // missing, file_iv is checked third and file_size sixth, so only file_iv is reported.
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.close_image_iv;
      ImageView closeImageIv = ViewBindings.findChildViewById(rootView, id);
      if (closeImageIv == null) {
        break missingId;
      }

      id = R.id.file_iv;
      ImageView fileIv = ViewBindings.findChildViewById(rootView, id);
      if (fileIv == null) {
        break missingId;
      }

      id = R.id.file_name;
      SCTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_preview;
      RelativeLayout filePreview = ViewBindings.findChildViewById(rootView, id);
      if (filePreview == null) {
        break missingId;
      }

      id = R.id.file_size;
      SCTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_view;
      View fileView = ViewBindings.findChildViewById(rootView, id);
      if (fileView == null) {
        break missingId;
      }

      id = R.id.progressAttachment;
      ProgressBar progressAttachment = ViewBindings.findChildViewById(rootView, id);
      if (progressAttachment == null) {
        break missingId;
      }

      return new CueFilePreviewBinding((RelativeLayout) rootView, closeImage, closeImageIv, fileIv,
          fileName, filePreview, fileSize, fileView, progressAttachment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
