/*
 * Holds typed references to the ten required views of the fragment_web_app layout under a
 * RelativeLayout root, among them a Cordova SystemWebView and a MovableFloatingActionButton. bind
 * searches below the given root for each id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. inflate builds the layout and then delegates to bind. The
 * constructor is private and is reached only after every check passes, so no view field of an
 * instance is null.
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
import com.garrivik.milestone.utils.MovableFloatingActionButton;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentWebAppBinding {
  private final RelativeLayout rootView;

  public final MovableFloatingActionButton actionButton;

  /**
   * A Cordova engine SystemWebView, found by id like any other view; this class does nothing with
   * it beyond holding the reference.
   */
  public final SystemWebView cordovaWebView;

  public final FrameLayout fragmentContainer;

  public final RelativeLayout noInternetRelativeLayout;

  public final SCTextView noInternetText;

  /**
   * progressBar and roundProgressBar are two distinct ProgressBar entries with separate ids, so
   * each must be present.
   */
  public final ProgressBar progressBar;

  public final ProgressBar roundProgressBar;

  public final SCTextView timerInterval;

  public final LinearLayout timerIntervalLayout;

  public final LinearLayout tryAgainLayout;

  private FragmentWebAppBinding(RelativeLayout rootView,
      MovableFloatingActionButton actionButton, SystemWebView cordovaWebView,
      FrameLayout fragmentContainer, RelativeLayout noInternetRelativeLayout,
      SCTextView noInternetText, ProgressBar progressBar, ProgressBar roundProgressBar,
      SCTextView timerInterval, LinearLayout timerIntervalLayout, LinearLayout tryAgainLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cordovaWebView = cordovaWebView;
    this.fragmentContainer = fragmentContainer;
    this.noInternetRelativeLayout = noInternetRelativeLayout;
    this.noInternetText = noInternetText;
    this.progressBar = progressBar;
    this.roundProgressBar = roundProgressBar;
    this.timerInterval = timerInterval;
    this.timerIntervalLayout = timerIntervalLayout;
    this.tryAgainLayout = tryAgainLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentWebAppBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ten lookups run in declaration order; the first null breaks out of this block with id
    // pointing at that view.
    missingId: {
      id = R.id.action_button;
      MovableFloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cordovaWebView;
      SystemWebView cordovaWebView = ViewBindings.findChildViewById(rootView, id);
      if (cordovaWebView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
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

      id = R.id.round_progress_bar;
      ProgressBar roundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar == null) {
        // Example: a layout with everything but round_progress_bar passes the first six checks and
        // stops here, leaving the last three unsearched.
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

      // Reached only when all ten views exist; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new FragmentWebAppBinding((RelativeLayout) rootView, actionButton, cordovaWebView,
          fragmentContainer, noInternetRelativeLayout, noInternetText, progressBar,
          roundProgressBar, timerInterval, timerIntervalLayout, tryAgainLayout);
    }
    // The id is turned into its full resource name, for example one ending in
    // ':id/round_progress_bar', for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentWebAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebAppBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that parent, if given, only supplies layout params; addView does
    // the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
