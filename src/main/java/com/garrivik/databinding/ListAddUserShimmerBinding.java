/*
 * Holds the ConstraintLayout root of the list_add_user_shimmer layout and three of its child
 * views. Either inflate method creates the layout and passes it to bind. bind looks up thumbnail,
 * view1 and view2 as plain View objects and builds the holder only when all three are present.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ListAddUserShimmerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View thumbnail;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only caller, and it calls only after each view has passed its null
   * check.
   */
  private ListAddUserShimmerBinding(@NonNull ConstraintLayout rootView, @NonNull View thumbnail,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAddUserShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root is attached afterward by
   * addView, so bind receives the layout root itself. A null parent with attachToParent set to
   * true throws at addView.
   */
  @NonNull
  public static ListAddUserShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_add_user_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws at the first id, in the order thumbnail, view1, view2, whose ViewBindings.findChildViewById result is null. Only
   * that id is named.
   */
  @NonNull
  public static ListAddUserShimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.thumbnail;
      // These lookups make no cast, so here only a missing id can fail, never a type mismatch.
      View thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when all three children exist.
      return new ListAddUserShimmerBinding((ConstraintLayout) rootView, thumbnail, view1, view2);
    }
    // id still holds whichever lookup broke out, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
