/*
 * Gives typed access to the two ImageViews of the post_image_view_2 layout, which sit under a
 * RelativeLayout root. Both inflate overloads inflate the layout and delegate to bind. bind looks
 * up the two images in order and constructs the instance only when both exist.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class PostImageView2Binding {
  private final RelativeLayout rootView;

  public final ImageView postImage1;

  public final ImageView postImage2;

  private PostImageView2Binding(RelativeLayout rootView, ImageView postImage1,
      ImageView postImage2) {
    this.rootView = rootView;
    this.postImage1 = postImage1;
    this.postImage2 = postImage2;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PostImageView2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostImageView2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_image_view_2, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostImageView2Binding bind(View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // If post_image_1 is found but post_image_2 is not, id has already been reassigned to
    // R.id.post_image_2 before the check, so the thrown message names the second image.
    missingId: {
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

      return new PostImageView2Binding((RelativeLayout) rootView, postImage1, postImage2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
