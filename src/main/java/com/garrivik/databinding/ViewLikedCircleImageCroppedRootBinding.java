/*
 * Wraps the view_liked_circle_image_cropped_root layout, which exposes no child fields, only its
 * FrameLayout root via getRoot. inflate builds the view, and bind just checks and casts the root.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;

/**
 * A view binding class for the view_liked_circle_image_cropped_root.xml layout file.
 */
public final class ViewLikedCircleImageCroppedRootBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final FrameLayout rootView;

  private ViewLikedCircleImageCroppedRootBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLikedCircleImageCroppedRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikedCircleImageCroppedRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the FrameLayout root itself is returned; it is added to
    // parent below only on request.
    View root = inflater.inflate(R.layout.view_liked_circle_image_cropped_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLikedCircleImageCroppedRootBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so a null root fails here with the message
    // rootView rather than at some later point.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLikedCircleImageCroppedRootBinding((FrameLayout) rootView);
  }
}
