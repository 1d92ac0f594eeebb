/*
 * Holds typed references to the three image slots of the view_liked_three layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each slot by id and wraps it in its own nested binding, or throws a NullPointerException naming
 * the first id it cannot find. All fields are final, so callers read image0, image1 and image2
 * directly once bind returns.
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

public final class ViewLikedThreeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * image0 uses the plain circle binding while image1 and image2 use the cropped variant, so the
   * slots are not interchangeable when reordering or adding images.
   */
  @NonNull
  public final ViewLikedCircleImageRootBinding image0;

  @NonNull
  public final ViewLikedCircleImageCroppedRootBinding image1;

  @NonNull
  public final ViewLikedCircleImageCroppedRootBinding image2;

  private ViewLikedThreeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLikedCircleImageRootBinding image0,
      @NonNull ViewLikedCircleImageCroppedRootBinding image1,
      @NonNull ViewLikedCircleImageCroppedRootBinding image2) {
    this.rootView = rootView;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLikedThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikedThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching; attaching is done below only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_liked_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLikedThreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.image_0;
      View image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }
      // Wraps the found child in the nested binding type that image0 holds; this happens before
      // image_1 is looked up, so slots are bound in order 0, 1, 2.
      ViewLikedCircleImageRootBinding binding_image0 = ViewLikedCircleImageRootBinding.bind(image0);

      id = R.id.image_1;
      View image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }
      ViewLikedCircleImageCroppedRootBinding binding_image1 = ViewLikedCircleImageCroppedRootBinding.bind(image1);

      id = R.id.image_2;
      View image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }
      ViewLikedCircleImageCroppedRootBinding binding_image2 = ViewLikedCircleImageCroppedRootBinding.bind(image2);

      return new ViewLikedThreeBinding((LinearLayout) rootView, binding_image0, binding_image1,
          binding_image2);
    }
    // Reached only through a break, with id still holding the failed lookup: if image_0 and
    // image_1 are found but image_2 is not, id is R.id.image_2 and the message ends with its
    // resource name, ending in id/image_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
