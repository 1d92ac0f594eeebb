/*
 * Wraps the post_image_view_1 layout, whose RelativeLayout root holds one required ImageView.
 * inflate creates the layout and hands its root to bind, which finds that image below the root and
 * builds the instance. bind can also be used on a root inflated elsewhere.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class PostImageView1Binding {
  private final RelativeLayout rootView;

  public final ImageView postImage;

  private PostImageView1Binding(RelativeLayout rootView, ImageView postImage) {
    this.rootView = rootView;
    this.postImage = postImage;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PostImageView1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostImageView1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root rather than parent. Attaching, when
    // requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.post_image_view_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostImageView1Binding bind(View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // A missing post_image breaks out of this block and leads to a NullPointerException naming
    // that id. A root that is not a RelativeLayout throws ClassCastException at the cast below.
    missingId: {
      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      return new PostImageView1Binding((RelativeLayout) rootView, postImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
