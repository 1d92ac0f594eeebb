/*
 * Binds the app_header_view layout, a ConstraintLayout root with a search MaterialButton and a
 * spot_name TextView. bind looks up the button first and the text view second, and throws naming
 * the first missing ID. headerContainer is taken from the root rather than looked up. The two
 * inflate overloads feed their inflated root into bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class AppHeaderViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView spotName;

  private AppHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSearch, @NonNull ConstraintLayout headerContainer,
      @NonNull TextView spotName) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.headerContainer = headerContainer;
    this.spotName = spotName;
  }

  /**
   * Returns the same instance that is stored in headerContainer, since bind passes the root for
   * both.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_search is checked first. If both it and spot_name are absent, the message names
      // btn_search.
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, R.id.btn_search);
      if (btnSearch == null) {
        id = R.id.btn_search;
        break missingId;
      }

      // The root layout itself serves as the header container
      ConstraintLayout headerContainer = (ConstraintLayout) rootView;

      TextView spotName = ViewBindings.findChildViewById(rootView, R.id.spot_name);
      if (spotName == null) {
        id = R.id.spot_name;
        break missingId;
      }

      // headerContainer and the root argument are one object. It is never looked up, so it has no
      // missing-ID check, and a root that is not a ConstraintLayout fails with ClassCastException.
      return new AppHeaderViewBinding((ConstraintLayout) rootView, btnSearch, headerContainer,
          spotName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AppHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent only when attachToParent is true. That case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.app_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
