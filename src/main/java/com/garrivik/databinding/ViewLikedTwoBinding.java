/*
 * Holds typed references to the two image slots of the view_liked_two layout, rooted at a
 * LinearLayout. inflate builds the tree and defers to bind, which looks up image_0 then image_1,
 * wraps each in its nested binding, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ViewLikedTwoBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * image0 is the plain circle binding and image1 the cropped one, matching the first two slots of
   * the three-image variant.
   */
  @NonNull
  public final ViewLikedCircleImageRootBinding image0;

  @NonNull
  public final ViewLikedCircleImageCroppedRootBinding image1;

  private ViewLikedTwoBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLikedCircleImageRootBinding image0,
      @NonNull ViewLikedCircleImageCroppedRootBinding image1) {
    this.rootView = rootView;
    this.image0 = image0;
    this.image1 = image1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLikedTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikedTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_liked_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLikedTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.image_0;
      View image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }
      ViewLikedCircleImageRootBinding binding_image0 = ViewLikedCircleImageRootBinding.bind(image0);

      id = R.id.image_1;
      View image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }
      ViewLikedCircleImageCroppedRootBinding binding_image1 = ViewLikedCircleImageCroppedRootBinding.bind(image1);

      // rootView is cast to LinearLayout only after both children are found, so a wrong root type
      // fails with ClassCastException rather than the missing-view message.
      return new ViewLikedTwoBinding((LinearLayout) rootView, binding_image0, binding_image1);
    }
    // id still names the lookup that failed, e.g. R.id.image_1 when image_0 was found but image_1
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
