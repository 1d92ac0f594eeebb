/*
 * Binds the pin post list layout, a ConstraintLayout root with one RecyclerView, and hands that
 * RecyclerView to callers as a field. Both inflate overloads inflate the layout detached and end
 * in bind. bind throws a NullPointerException naming the id if the RecyclerView is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPinPostListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pinPostRecyclerView;

  private FragmentPinPostListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pinPostRecyclerView) {
    this.rootView = rootView;
    this.pinPostRecyclerView = pinPostRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true: parent is used only for
    // layout params, and the view is added on the next lines. A null parent with attachToParent
    // true therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_pin_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinPostListBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = R.id.pin_post_recycler_view;
      RecyclerView pinPostRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pinPostRecyclerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is handed a view that is not a
      // ConstraintLayout.
      return new FragmentPinPostListBinding((ConstraintLayout) rootView, pinPostRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
