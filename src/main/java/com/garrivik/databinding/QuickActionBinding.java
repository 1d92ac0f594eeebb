/*
 * Binds the quick_action layout, whose root is a RelativeLayout, to seven typed fields. inflate
 * builds the tree and passes its root to bind. bind finds six children by id in order, takes
 * rlMainLayout directly from the root, and constructs the binding only when every lookup has
 * succeeded. Otherwise, the first id that could not be found is named in a NullPointerException.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCEditText;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class QuickActionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar circleProgressBar;

  @NonNull
  public final SCEditText etSearchAction;

  @NonNull
  public final ImageView ivDown;

  /**
   * This is the same RelativeLayout object as the private rootView returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlMainLayout;

  @NonNull
  public final RelativeLayout rlSearchText;

  /**
   * A RecyclerView shows nothing until it has an adapter and a layout manager, and bind sets
   * neither.
   */
  @NonNull
  public final RecyclerView rvQuickActions;

  @NonNull
  public final SCTextView tvQuickAction;

  private QuickActionBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar circleProgressBar, @NonNull SCEditText etSearchAction,
      @NonNull ImageView ivDown, @NonNull RelativeLayout rlMainLayout,
      @NonNull RelativeLayout rlSearchText, @NonNull RecyclerView rvQuickActions,
      @NonNull SCTextView tvQuickAction) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.etSearchAction = etSearchAction;
    this.ivDown = ivDown;
    this.rlMainLayout = rlMainLayout;
    this.rlSearchText = rlSearchText;
    this.rvQuickActions = rvQuickActions;
    this.tvQuickAction = tvQuickAction;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. The explicit addView attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quick_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Otherwise the cast for rlMainLayout throws
   * ClassCastException after the first three lookups, and the remaining ids are never checked.
   */
  @NonNull
  public static QuickActionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.circle_progressBar;
      ProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.et_search_action;
      SCEditText etSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (etSearchAction == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found that way and
      // is obtained by a cast instead.
      RelativeLayout rlMainLayout = (RelativeLayout) rootView;

      id = R.id.rl_search_text;
      RelativeLayout rlSearchText = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchText == null) {
        break missingId;
      }

      id = R.id.rv_quick_actions;
      RecyclerView rvQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickActions == null) {
        break missingId;
      }

      id = R.id.tv_quickAction;
      SCTextView tvQuickAction = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickAction == null) {
        break missingId;
      }

      // rootView and rlMainLayout both receive the same object.
      return new QuickActionBinding((RelativeLayout) rootView, circleProgressBar, etSearchAction,
          ivDown, rlMainLayout, rlSearchText, rvQuickActions, tvQuickAction);
    }
    // Only a failed lookup reaches this line; a root of the wrong type has already failed at the
    // rlMainLayout cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
