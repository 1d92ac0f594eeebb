/*
 * Wraps the chat_base_container layout, whose only bound view is its FrameLayout root, exposed
 * both by getRoot and as flContainer. No child IDs are looked up, so bind cannot report a missing
 * view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;

public final class ChatBaseContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ChatBaseContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBaseContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBaseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_base_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBaseContainerBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this check is what turns a null argument into a
    // NullPointerException naming rootView. Without it, casting null would pass null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContainer and the private root field end up referring to the same view.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new ChatBaseContainerBinding((FrameLayout) rootView, flContainer);
  }
}
