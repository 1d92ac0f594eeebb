/*
 * Binds the post_image_view_3_portrait layout: two FrameLayout containers, three ImageViews and an
 * image-count text view under a RelativeLayout root. inflate creates the layout unattached, adds
 * it to parent when asked, and passes the root to bind. bind checks the six ids one by one and
 * constructs the instance only if every view exists. bind accepts any root containing these ids,
 * so it would also succeed on a landscape root, since both bindings look up the same ids.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class PostImageView3PortraitBinding {
  /**
   * Holds the root cast to RelativeLayout; exposed through getRoot.
   */
  private final RelativeLayout rootView;

  public final FrameLayout firstImageContainer;

  public final SCTextView imageCount;

  public final ImageView postImage1;

  public final ImageView postImage2;

  public final ImageView postImage3;

  public final FrameLayout secondaryImageContainer;

  private PostImageView3PortraitBinding(RelativeLayout rootView,
      FrameLayout firstImageContainer, SCTextView imageCount,
      ImageView postImage1, ImageView postImage2, ImageView postImage3,
      FrameLayout secondaryImageContainer) {
    this.rootView = rootView;
    this.firstImageContainer = firstImageContainer;
    this.imageCount = imageCount;
    this.postImage1 = postImage1;
    this.postImage2 = postImage2;
    this.postImage3 = postImage3;
    this.secondaryImageContainer = secondaryImageContainer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PostImageView3PortraitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostImageView3PortraitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root itself; parent, if given, still
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.post_image_view_3_portrait, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostImageView3PortraitBinding bind(View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // Every failed check breaks out of this block with id naming that view, and the rest are
    // skipped. For example, if only post_image_3 is missing, five lookups run before the break,
    // and the message reports post_image_3.
    missingId: {
      id = R.id.first_image_container;
      FrameLayout firstImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstImageContainer == null) {
        break missingId;
      }

      id = R.id.image_count;
      SCTextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.post_image_1;
      ImageView postImage1 = ViewBindings.findChildViewById(rootView, id);
      if (postImage1 == null) {
        break missingId;
      }

      id = R.id.post_image_2;
      ImageView postImage2 = ViewBindings.findChildViewById(rootView, id);
      if (postImage2 == null) {
        break missingId;
      }

      id = R.id.post_image_3;
      ImageView postImage3 = ViewBindings.findChildViewById(rootView, id);
      if (postImage3 == null) {
        break missingId;
      }

      id = R.id.secondary_image_container;
      FrameLayout secondaryImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImageContainer == null) {
        break missingId;
      }

      // Reached only when all six views were found. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new PostImageView3PortraitBinding((RelativeLayout) rootView, firstImageContainer,
          imageCount, postImage1, postImage2, postImage3, secondaryImageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
