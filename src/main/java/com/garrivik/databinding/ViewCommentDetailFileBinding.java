/*
 * Gives typed access to the thumbnail, the two SCTextViews and the LinearLayout inside the
 * view_comment_detail_file layout. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks each child up by id in a fixed order and constructs the binding only if all
 * four are present. If one is absent, bind throws a NullPointerException naming the first missing
 * id, and the ids after it are never checked.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.RoundedCornerImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view_comment_detail_file.xml layout file.
 */
public final class ViewCommentDetailFileBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The file thumbnail image.
   */
  @NonNull
  public final RoundedCornerImageView fileThumbnail;

  /**
   * The "more" text view.
   */
  @NonNull
  public final SCTextView moreTv;

  /**
   * The single file layout.
   */
  @NonNull
  public final LinearLayout singleFileLayout;

  /**
   * The document name to display the file name.
   */
  @NonNull
  public final SCTextView tvDocumentName;

  private ViewCommentDetailFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedCornerImageView fileThumbnail, @NonNull SCTextView moreTv,
      @NonNull LinearLayout singleFileLayout, @NonNull SCTextView tvDocumentName) {
    this.rootView = rootView;
    this.fileThumbnail = fileThumbnail;
    this.moreTv = moreTv;
    this.singleFileLayout = singleFileLayout;
    this.tvDocumentName = tvDocumentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentDetailFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentDetailFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root rather than the
    // parent; a non-null parent still supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.view_comment_detail_file, parent, false);
    // When attaching is requested, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentDetailFileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // not found, skipping the constructor call.
    missingId: {
      id = R.id.file_thumbnail;
      RoundedCornerImageView fileThumbnail = (RoundedCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileThumbnail == null) {
        break missingId;
      }

      id = R.id.more_tv;
      SCTextView moreTv = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.single_file_layout;
      LinearLayout singleFileLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (singleFileLayout == null) {
        break missingId;
      }

      id = R.id.tv_document_name;
      SCTextView tvDocumentName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentName == null) {
        break missingId;
      }

      return new ViewCommentDetailFileBinding((ConstraintLayout) rootView, fileThumbnail, moreTv,
          singleFileLayout, tvDocumentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
