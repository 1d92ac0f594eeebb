/*
 * Binds feed_base_container, whose root FrameLayout is also its only exposed view, so flContainer
 * and getRoot return the same object. bind does no id lookup; it only checks for null and casts.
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

public final class FeedBaseContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private FeedBaseContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBaseContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBaseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with layout params from parent; attaching happens only through addView
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_base_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBaseContainerBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child found by id; a root that is not a FrameLayout
    // throws ClassCastException.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new FeedBaseContainerBinding((FrameLayout) rootView, flContainer);
  }
}
