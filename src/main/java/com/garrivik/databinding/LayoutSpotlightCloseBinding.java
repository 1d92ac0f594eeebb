/*
 * Binds a layout whose root is itself a MaterialButton, so no child lookups are needed. bind
 * checks for null, casts the root, and passes the same button as both the root and btnCancel.
 * inflate inflates against an optional parent, attaches only when asked, then binds.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

public final class LayoutSpotlightCloseBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton btnCancel;

  private LayoutSpotlightCloseBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton btnCancel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpotlightCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpotlightCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spotlight_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpotlightCloseBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts unchanged and be stored. A root of
    // another view type throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialButton btnCancel = (MaterialButton) rootView;

    return new LayoutSpotlightCloseBinding((MaterialButton) rootView, btnCancel);
  }
}
