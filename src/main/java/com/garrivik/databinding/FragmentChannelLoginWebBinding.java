/*
 * Binds R.layout.fragment_channel_login_web, whose root is a RelativeLayout, to four typed view
 * fields: two ProgressBars, a WebView and an SCTextView. The inflate overloads build the tree and
 * pass its root to bind. bind checks each id in turn and creates the binding only when all four
 * views are found; otherwise it throws, naming the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentChannelLoginWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar circleProgressBar;

  @NonNull
  public final WebView corridorWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SCTextView userInfoText;

  private FragmentChannelLoginWebBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar circleProgressBar, @NonNull WebView corridorWebView,
      @NonNull ProgressBar progressBar, @NonNull SCTextView userInfoText) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.corridorWebView = corridorWebView;
    this.progressBar = progressBar;
    this.userInfoText = userInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelLoginWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelLoginWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_channel_login_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelLoginWebBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the lines after this block, where id still holds the id that
    // failed. For example, if corridorWebView is absent, the message names corridorWebView and the
    // two later ids are never searched.
    missingId: {
      id = R.id.circle_progressBar;
      ProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.corridorWebView;
      WebView corridorWebView = ViewBindings.findChildViewById(rootView, id);
      if (corridorWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_info_text;
      SCTextView userInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind is given a root of
      // another type, even when all four children were found.
      return new FragmentChannelLoginWebBinding((RelativeLayout) rootView, circleProgressBar,
          corridorWebView, progressBar, userInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
