/*
 * Gives typed access to the preview image and to the title and description text views of the
 * view_comment_detail_link layout, plus the root under a second name. inflate produces the view
 * tree and delegates to bind. bind fetches the three children by id and aborts with a
 * NullPointerException naming the first one it cannot find. The root appears twice in the result:
 * as the private rootView returned by getRoot and as the public parentLayout.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.RoundedCornerImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view_comment_detail_link.xml layout file.
 */
public final class ViewCommentDetailLinkBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The link preview to display the link image.
   */
  @NonNull
  public final RoundedCornerImageView ivLinkPreview;

  /**
   * The parent layout, which is the root view itself.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * The link description to display the link description.
   */
  @NonNull
  public final SCTextView tvLinkDescription;

  /**
   * The link title to display the link title.
   */
  @NonNull
  public final SCTextView tvLinkTitle;

  private ViewCommentDetailLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedCornerImageView ivLinkPreview, @NonNull ConstraintLayout parentLayout,
      @NonNull SCTextView tvLinkDescription, @NonNull SCTextView tvLinkTitle) {
    this.rootView = rootView;
    this.ivLinkPreview = ivLinkPreview;
    this.parentLayout = parentLayout;
    this.tvLinkDescription = tvLinkDescription;
    this.tvLinkTitle = tvLinkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentDetailLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentDetailLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attaching happens separately below,
    // so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_comment_detail_link, parent, false);
    // addView is called on parent without a null check, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentDetailLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_link_preview;
      RoundedCornerImageView ivLinkPreview = (RoundedCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLinkPreview == null) {
        break missingId;
      }

      // parentLayout is the root itself, obtained by a cast rather than a search, so it can never
      // be the missing view; this step leaves id unchanged.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_link_description;
      SCTextView tvLinkDescription = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkDescription == null) {
        break missingId;
      }

      id = R.id.tv_link_title;
      SCTextView tvLinkTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      // The first argument and parentLayout refer to the same root object.
      return new ViewCommentDetailLinkBinding((ConstraintLayout) rootView, ivLinkPreview,
          parentLayout, tvLinkDescription, tvLinkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
