/*
 * Binds the image header layout, whose only view is a RecyclerView that is also the root, so
 * getRoot and microApps return the same object. bind looks up no children and needs no id check.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;

public final class FragmentPostListImageHeaderBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView microApps;

  private FragmentPostListImageHeaderBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView microApps) {
    this.rootView = rootView;
    this.microApps = microApps;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostListImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostListImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_list_image_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostListImageHeaderBinding bind(@NonNull View rootView) {
    // A null root is reported here as a NullPointerException with the message rootView, before the
    // cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a RecyclerView. No child lookup is
    // needed because the root itself is the list.
    RecyclerView view = (RecyclerView) rootView;
    return new FragmentPostListImageHeaderBinding(view, view);
  }
}
