/*
 * Inflates the fragment_cordova_web layout and passes its root to bind, which looks up three
 * required children by id in a fixed order and throws a NullPointerException naming the first one
 * that is absent. On success the private constructor stores the root, cast to FrameLayout, along
 * with the three views.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrivik.R;
import com.garrivik.milestone.home.actions.views.ObservableWebView;

import androidx.viewbinding.ViewBindings;

/**
 * The root is a FrameLayout, so bind throws ClassCastException when handed a view of another
 * class, but only after all three lookups succeed.
 */
public final class FragmentCordovaWebBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ObservableWebView cordovaWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  private FragmentCordovaWebBinding(@NonNull FrameLayout rootView,
      @NonNull ObservableWebView cordovaWebView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.cordovaWebView = cordovaWebView;
    this.progressBar = progressBar;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCordovaWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCordovaWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cordova_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCordovaWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cordova_web_view;
      // The web view is cast to ObservableWebView, so the layout must declare that class or a
      // subclass, not a plain WebView, or the cast throws ClassCastException.
      ObservableWebView cordovaWebView = (ObservableWebView) ViewBindings.findChildViewById(rootView, R.id.cordova_web_view);
      if (cordovaWebView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_container);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      return new FragmentCordovaWebBinding((FrameLayout) rootView, cordovaWebView, progressBar,
          swipeRefreshContainer);
    }
    // If only swipe_refresh_container is absent, id holds that value here and the message ends
    // with id/swipe_refresh_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
