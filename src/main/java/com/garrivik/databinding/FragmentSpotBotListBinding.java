/*
 * Wraps a layout whose RelativeLayout root holds a ProgressCardView, a RecycleEmptyErrorView and
 * an SCTextView. inflate builds it from fragment_spot_bot_list and passes the root to bind. bind
 * finds the three children in order and throws on the first missing one.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.adapters.ProgressCardView;
import com.garrivik.milestone.utils.RecycleEmptyErrorView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSpotBotListBinding {
  /**
   * The outer RelativeLayout, reached through getRoot; the three public fields are views found
   * under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressCardView progressView;

  @NonNull
  public final RecycleEmptyErrorView recyclerviewSpotbotlist;

  @NonNull
  public final SCTextView tvNoResult;

  private FragmentSpotBotListBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressCardView progressView,
      @NonNull RecycleEmptyErrorView recyclerviewSpotbotlist, @NonNull SCTextView tvNoResult) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.recyclerviewSpotbotlist = recyclerviewSpotbotlist;
    this.tvNoResult = tvNoResult;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpotBotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpotBotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own RelativeLayout. When attachToParent
    // is true, root is added to parent here, and parent then must not be null.
    View root = inflater.inflate(R.layout.fragment_spot_bot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpotBotListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Lookup order is progress_view, then recyclerview_spotbotlist, then tv_no_result. If the
      // first two were both missing, the error names progress_view.
      id = R.id.progress_view;
      ProgressCardView progressView = ViewBindings.findChildViewById(rootView, R.id.progress_view);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerview_spotbotlist;
      RecycleEmptyErrorView recyclerviewSpotbotlist = ViewBindings.findChildViewById(rootView, R.id.recyclerview_spotbotlist);
      if (recyclerviewSpotbotlist == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      SCTextView tvNoResult = ViewBindings.findChildViewById(rootView, R.id.tv_no_result);
      if (tvNoResult == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with a ClassCastException here, only after all
      // three lookups have passed.
      return new FragmentSpotBotListBinding((RelativeLayout) rootView, progressView,
          recyclerviewSpotbotlist, tvNoResult);
    }
    // Converts the id into its full resource name so the thrown message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
