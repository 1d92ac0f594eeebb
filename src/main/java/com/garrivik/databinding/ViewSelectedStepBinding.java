/*
 * Binds the view_selected_step layout, whose root is itself a single ImageView with no looked-up
 * children. inflate builds the view and passes it to bind, which only null-checks and casts it, so
 * the binding exposes nothing beyond getRoot.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;

public final class ViewSelectedStepBinding {
  @NonNull
  private final ImageView rootView;

  private ViewSelectedStepBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added to it below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_selected_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedStepBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so this null check is the only explicit
    // validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new ViewSelectedStepBinding((ImageView) rootView);
  }
}
