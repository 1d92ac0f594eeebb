/*
 * Binds the terms_of_use_fragment layout, a LinearLayout root, to fields for an SCTextView, a
 * RelativeLayout and a WebView found below it. inflate calls bind after inflation. bind finds the
 * three views in order and throws a NullPointerException naming the first absent one. Nothing here
 * loads content or sets text; the binding only holds references.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class TermsOfUseFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCTextView versionNumber;

  @NonNull
  public final RelativeLayout versionNumberContainer;

  @NonNull
  public final WebView webView1;

  private TermsOfUseFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SCTextView versionNumber, @NonNull RelativeLayout versionNumberContainer,
      @NonNull WebView webView1) {
    this.rootView = rootView;
    this.versionNumber = versionNumber;
    this.versionNumberContainer = versionNumberContainer;
    this.webView1 = webView1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsOfUseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfUseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached by addView below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.terms_of_use_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfUseFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in the order version_number, version_number_container, webView1. If the container
    // is absent, the message names version_number_container and the WebView lookup is skipped.
    missingId: {
      id = R.id.version_number;
      SCTextView versionNumber = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      id = R.id.version_number_container;
      RelativeLayout versionNumberContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (versionNumberContainer == null) {
        break missingId;
      }

      id = R.id.webView1;
      WebView webView1 = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TermsOfUseFragmentBinding((LinearLayout) rootView, versionNumber,
          versionNumberContainer, webView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name resolved from the last id tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
