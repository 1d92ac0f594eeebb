/*
 * Holds typed references to the three required views of the fragment_web_app_scroll layout under a
 * CoordinatorLayout root: a FloatingActionButton, a SwipeRefreshLayout and a RecyclerView. inflate
 * inflates the layout and passes the root to bind. bind looks up each view by id and throws naming
 * the first one missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garrivik.R;

public final class FragmentWebAppScrollBinding {
  private final CoordinatorLayout rootView;

  /**
   * Uses the same R.id.action_button as FragmentWebAppBinding but with the Material
   * FloatingActionButton type; each lookup searches only below this binding's own root.
   */
  public final FloatingActionButton actionButton;

  public final SwipeRefreshLayout swipeRoot;

  public final RecyclerView webAppGridView;

  private FragmentWebAppScrollBinding(CoordinatorLayout rootView,
      FloatingActionButton actionButton, SwipeRefreshLayout swipeRoot,
      RecyclerView webAppGridView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.swipeRoot = swipeRoot;
    this.webAppGridView = webAppGridView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentWebAppScrollBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_button;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.swipe_root;
      SwipeRefreshLayout swipeRoot = ViewBindings.findChildViewById(rootView, id);
      if (swipeRoot == null) {
        break missingId;
      }

      id = R.id.web_app_grid_view;
      RecyclerView webAppGridView = ViewBindings.findChildViewById(rootView, id);
      if (webAppGridView == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after all three lookups succeed; any other root
      // type throws ClassCastException.
      return new FragmentWebAppScrollBinding((CoordinatorLayout) rootView, actionButton, swipeRoot,
          webAppGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentWebAppScrollBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebAppScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false; when attachToParent is true, addView attaches the root
    // before bind, so a missing view throws after the root is already in parent.
    View root = inflater.inflate(R.layout.fragment_web_app_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
