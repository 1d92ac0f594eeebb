/*
 * Inflates the search-button layout, optionally attaches it to a parent, and binds its one
 * ImageButton child so callers can use it as a typed field. Both inflate overloads end in bind,
 * which finds the child and fails fast with a NullPointerException naming the missing ID. getRoot
 * returns the ConstraintLayout that bind cast the root to.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutSearchButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton searchButton;

  private LayoutSearchButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton searchButton) {
    this.rootView = rootView;
    this.searchButton = searchButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false resolves the root's layout parameters against parent
    // without adding it. The addView below does the attaching, and with attachToParent true a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_search_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchButtonBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before the null check, so a view with this ID but another class throws
      // ClassCastException rather than the missing-view error.
      ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.search_button);
      if (searchButton == null) {
        id = R.id.search_button;
        break missingId;
      }
      return new LayoutSearchButtonBinding((ConstraintLayout) rootView, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
