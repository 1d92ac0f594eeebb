/*
 * Wraps the fragment_survey_web_view view tree: a FrameLayout root whose single required child is
 * a WebView bound as feedBackWebView. inflate builds the tree and defers to bind. bind throws
 * NullPointerException naming the id when that WebView is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class FragmentSurveyWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView feedBackWebView;

  private FragmentSurveyWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView feedBackWebView) {
    this.rootView = rootView;
    this.feedBackWebView = feedBackWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Otherwise it only supplies the root's
   * LayoutParams, and the caller attaches getRoot() later.
   */
  @NonNull
  public static FragmentSurveyWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_survey_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyWebViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.feedBackWebView;
      WebView feedBackWebView = ViewBindings.findChildViewById(rootView, id);
      if (feedBackWebView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even after the WebView is
      // found.
      return new FragmentSurveyWebViewBinding((FrameLayout) rootView, feedBackWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
