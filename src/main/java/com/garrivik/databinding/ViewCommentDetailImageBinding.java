/*
 * Gives typed access to the two guidelines, the three thumbnail ImageViews and the count text view
 * of the view_comment_detail_image layout. inflate builds the view tree, and bind collects the six
 * children by id, in the order the fields are declared, into one holder whose root must be a
 * ConstraintLayout. A single absent child makes bind throw instead of returning a partial binding,
 * and the error names that child's resource.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view_comment_detail_image.xml layout file.
 */
public final class ViewCommentDetailImageBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first guideline.
   */
  @NonNull
  public final Guideline guideline1;

  /**
   * The second guideline.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * The image thumbnail 1 to display the first image thumbnail.
   */
  @NonNull
  public final ImageView imageThumbnail1;

  /**
   * The image thumbnail 2 to display the second image thumbnail.
   */
  @NonNull
  public final ImageView imageThumbnail2;

  /**
   * The image thumbnail 3 to display the third image thumbnail.
   */
  @NonNull
  public final ImageView imageThumbnail3;

  /**
   * The image count text view.
   */
  @NonNull
  public final SCTextView tvImageCount;

  private ViewCommentDetailImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ImageView imageThumbnail1, @NonNull ImageView imageThumbnail2,
      @NonNull ImageView imageThumbnail3, @NonNull SCTextView tvImageCount) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.imageThumbnail1 = imageThumbnail1;
    this.imageThumbnail2 = imageThumbnail2;
    this.imageThumbnail3 = imageThumbnail3;
    this.tvImageCount = tvImageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to derive LayoutParams from, so the root's
    // layout_width and layout_height attributes are ignored. Adding the view to a container later
    // gives it that container's default LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_comment_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentDetailImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline_1;
      // Guidelines are ConstraintLayout helpers that take part in positioning but draw nothing;
      // they are still required, so a layout without them fails here like any missing view.
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image_thumbnail_1;
      ImageView imageThumbnail1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail1 == null) {
        break missingId;
      }

      id = R.id.image_thumbnail_2;
      ImageView imageThumbnail2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail2 == null) {
        break missingId;
      }

      id = R.id.image_thumbnail_3;
      ImageView imageThumbnail3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail3 == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      SCTextView tvImageCount = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all six lookups have passed.
      return new ViewCommentDetailImageBinding((ConstraintLayout) rootView, guideline1, guideline2,
          imageThumbnail1, imageThumbnail2, imageThumbnail3, tvImageCount);
    }
    // Reached only via break, with id holding the lookup that came back null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
