/*
 * Holds typed references to the views of the no-internet layout: a retry image, two text views and
 * the root RelativeLayout. Both inflate overloads end in bind, which can also be called on a tree
 * inflated elsewhere. bind resolves every required view once, so later access is plain field
 * reads.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class NoInternetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCImageView ivRetryFetch;

  @NonNull
  public final RelativeLayout rlNoInternet;

  @NonNull
  public final SCTextView tvNoInternet;

  @NonNull
  public final SCTextView tvRetry;

  private NoInternetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SCImageView ivRetryFetch, @NonNull RelativeLayout rlNoInternet,
      @NonNull SCTextView tvNoInternet, @NonNull SCTextView tvRetry) {
    this.rootView = rootView;
    this.ivRetryFetch = ivRetryFetch;
    this.rlNoInternet = rlNoInternet;
    this.tvNoInternet = tvNoInternet;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the root's layout attributes resolve against it. The inflater never
   * attaches, so bind gets the new root rather than the parent. When attachToParent is true,
   * parent must be non-null.
   */
  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_retry_fetch;
      SCImageView ivRetryFetch = ViewBindings.findChildViewById(rootView, id);
      if (ivRetryFetch == null) {
        break missingId;
      }

      // The root is itself rlNoInternet, so it is cast instead of looked up; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rlNoInternet = (RelativeLayout) rootView;

      id = R.id.tv_no_internet;
      SCTextView tvNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternet == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      SCTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new NoInternetLayoutBinding((RelativeLayout) rootView, ivRetryFetch, rlNoInternet,
          tvNoInternet, tvRetry);
    }
    // Example: with tv_no_internet absent, id still holds R.id.tv_no_internet and the message ends
    // with its name in package:id/tv_no_internet form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
