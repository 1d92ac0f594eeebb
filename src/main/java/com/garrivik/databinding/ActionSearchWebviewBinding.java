/*
 * Connects code to the action_search_webview layout, whose root is a RelativeLayout holding a
 * shimmer container and a web view. inflate builds the view tree, adds it to the parent if asked,
 * and passes it to bind. bind looks up the two child views under the root, in a fixed order, and
 * keeps them with the root in final fields. If either view cannot be found, bind throws a
 * NullPointerException that names it, so a binding is only created when both views are present.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garrivik.R;

public final class ActionSearchWebviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ShimmerFrameLayout shimmerViewContainer;

  public final WebView webviewSearch;

  private ActionSearchWebviewBinding(RelativeLayout rootView,
      ShimmerFrameLayout shimmerViewContainer, WebView webviewSearch) {
    this.rootView = rootView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.webviewSearch = webviewSearch;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActionSearchWebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionSearchWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for it, and the real
    // attach is done just below. A null parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.action_search_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionSearchWebviewBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, and a break skips the return and goes to the
    // throw below. Example: the shimmer container is found but the web view is not, so id still
    // holds webview_search and the error message names that view.
    missingId: {
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.webview_search;
      WebView webviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (webviewSearch == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout fails here with a
      // ClassCastException.
      return new ActionSearchWebviewBinding((RelativeLayout) rootView, shimmerViewContainer,
          webviewSearch);
    }
    // getResourceName returns a name of the form package:id/entry, which makes the error readable
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
