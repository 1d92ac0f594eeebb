/*
 * Holds typed references to the three required views of the fragment_views layout under a
 * FrameLayout root. inflate inflates the layout and hands the root to bind. bind finds the views
 * by id in order and throws naming the first one missing; otherwise it builds the instance through
 * the private constructor.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentViewsBinding {
  private final FrameLayout rootView;

  public final RecyclerView likeViewCount;

  public final RelativeLayout rlNoInteractions;

  public final SCTextView tvNoInteractions;

  private FragmentViewsBinding(FrameLayout rootView, RecyclerView likeViewCount,
      RelativeLayout rlNoInteractions, SCTextView tvNoInteractions) {
    this.rootView = rootView;
    this.likeViewCount = likeViewCount;
    this.rlNoInteractions = rlNoInteractions;
    this.tvNoInteractions = tvNoInteractions;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentViewsBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.likeViewCount;
      RecyclerView likeViewCount = ViewBindings.findChildViewById(rootView, id);
      // If likeViewCount is absent, id keeps R.id.likeViewCount and the rl_no_interactions and
      // tv_no_interactions lookups are skipped.
      if (likeViewCount == null) {
        break missingId;
      }

      id = R.id.rl_no_interactions;
      RelativeLayout rlNoInteractions = ViewBindings.findChildViewById(rootView, id);
      if (rlNoInteractions == null) {
        break missingId;
      }

      id = R.id.tv_no_interactions;
      SCTextView tvNoInteractions = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInteractions == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three views are found.
      return new FragmentViewsBinding((FrameLayout) rootView, likeViewCount, rlNoInteractions,
          tvNoInteractions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentViewsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentViewsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params; the addView below does
    // any attaching, before bind runs, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
