/*
 * Gives typed access to the load-more-comment row, a LinearLayout holding a single SCTextView. The
 * inflate overloads create the row and pass its root to bind, which finds the text view or throws
 * naming its id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutLoadMoreCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCTextView tvShowPrevious;

  private LayoutLoadMoreCommentBinding(@NonNull LinearLayout rootView,
      @NonNull SCTextView tvShowPrevious) {
    this.rootView = rootView;
    this.tvShowPrevious = tvShowPrevious;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated row, not parent, comes back for binding. Any parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.layout_load_more_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_show_previous;
      SCTextView tvShowPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPrevious == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new LayoutLoadMoreCommentBinding((LinearLayout) rootView, tvShowPrevious);
    }
    // id still holds tv_show_previous, the only id checked, so the message ends in
    // id/tv_show_previous.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
