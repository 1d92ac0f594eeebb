/*
 * Holds typed references to the views of the fragment_cordova_webview layout: a Cordova
 * SystemWebView, a ProgressBar, and several SCTextView, RelativeLayout and LinearLayout children.
 * Callers either inflate the layout, which hands the new root to bind, or pass an existing root
 * straight to bind. bind looks up each of the seven child views by id in a fixed order. It builds
 * the binding only when every lookup succeeds and otherwise throws naming the first one it could
 * not find, so a binding never holds a null view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import org.apache.cordova.engine.SystemWebView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentCordovaWebviewBinding {
  /**
   * Root of the layout, exposed through getRoot; bind casts the given view to FrameLayout, so a
   * root of any other type fails there with ClassCastException.
   */
  private final FrameLayout rootView;

  public final SystemWebView myWebView;

  public final RelativeLayout noInternetRelativeLayout;

  public final SCTextView noInternetText;

  public final ProgressBar progressBar;

  public final SCTextView timerInterval;

  public final LinearLayout timerIntervalLayout;

  public final LinearLayout tryAgainLayout;

  /**
   * Private, so instances come only from bind, which calls this only after checking that every
   * view is non-null.
   */
  private FragmentCordovaWebviewBinding(FrameLayout rootView,
      SystemWebView myWebView, RelativeLayout noInternetRelativeLayout,
      SCTextView noInternetText, ProgressBar progressBar,
      SCTextView timerInterval, LinearLayout timerIntervalLayout,
      LinearLayout tryAgainLayout) {
    this.rootView = rootView;
    this.myWebView = myWebView;
    this.noInternetRelativeLayout = noInternetRelativeLayout;
    this.noInternetText = noInternetText;
    this.progressBar = progressBar;
    this.timerInterval = timerInterval;
    this.timerIntervalLayout = timerIntervalLayout;
    this.tryAgainLayout = tryAgainLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCordovaWebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the new layout root rather than
   * parent, and that root is what bind needs; attaching is then done by hand with addView, so
   * parent must not be null when attachToParent is true.
   */
  public static FragmentCordovaWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cordova_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCordovaWebviewBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.myWebView;
      SystemWebView myWebView = ViewBindings.findChildViewById(rootView, id);
      if (myWebView == null) {
        break missingId;
      }

      id = R.id.no_internet_relative_layout;
      RelativeLayout noInternetRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetRelativeLayout == null) {
        break missingId;
      }

      id = R.id.no_internet_text;
      SCTextView noInternetText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timer_interval;
      SCTextView timerInterval = ViewBindings.findChildViewById(rootView, id);
      if (timerInterval == null) {
        break missingId;
      }

      id = R.id.timer_interval_layout;
      LinearLayout timerIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerIntervalLayout == null) {
        break missingId;
      }

      id = R.id.try_again_layout;
      LinearLayout tryAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLayout == null) {
        break missingId;
      }

      return new FragmentCordovaWebviewBinding((FrameLayout) rootView, myWebView,
          noInternetRelativeLayout, noInternetText, progressBar, timerInterval,
          timerIntervalLayout, tryAgainLayout);
    }
    // Reached only after a break; turns the numeric id left by the failing step into its resource
    // name, of the form package:id/entry, so the message names the view, for example one ending in
    // id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
