/*
 * Wraps the RelativeLayout built from R.layout.view_action_search and exposes five descendants,
 * including a plain View, a RecyclerView and a nested RelativeLayout. inflate creates the tree and
 * hands it to bind. bind looks up each child in a fixed order, stopping at the first absent one,
 * before casting the root and calling the private constructor.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ViewActionSearchBinding {
  private final RelativeLayout rootView;

  public final View dummyView;

  public final LinearLayout microappContainer;

  public final SCTextView multipleApp;

  public final RelativeLayout multipleappContainer;

  public final RecyclerView rvSearchAction;

  private ViewActionSearchBinding(RelativeLayout rootView, View dummyView,
      LinearLayout microappContainer, SCTextView multipleApp,
      RelativeLayout multipleappContainer, RecyclerView rvSearchAction) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.microappContainer = microappContainer;
    this.multipleApp = multipleApp;
    this.multipleappContainer = multipleappContainer;
    this.rvSearchAction = rvSearchAction;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewActionSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewActionSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the inflater returns the layout root; a given parent only supplies
    // layout parameters, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_action_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below the root only, so the root cannot satisfy any of these IDs itself.
   */
  public static ViewActionSearchBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.microapp_container;
      LinearLayout microappContainer = ViewBindings.findChildViewById(rootView, id);
      if (microappContainer == null) {
        break missingId;
      }

      id = R.id.multiple_app;
      SCTextView multipleApp = ViewBindings.findChildViewById(rootView, id);
      if (multipleApp == null) {
        break missingId;
      }

      id = R.id.multipleapp_container;
      RelativeLayout multipleappContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleappContainer == null) {
        break missingId;
      }

      id = R.id.rv_search_action;
      RecyclerView rvSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchAction == null) {
        break missingId;
      }

      // Reached only when all five children exist; a root that is not a RelativeLayout then throws
      // ClassCastException, after every lookup has run.
      return new ViewActionSearchBinding((RelativeLayout) rootView, dummyView, microappContainer,
          multipleApp, multipleappContainer, rvSearchAction);
    }
    // id holds the ID that failed; if dummyView and microapp_container are found but multiple_app
    // is not, the message names multiple_app and the last two are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
