/*
 * Binds the no internet layout: a RelativeLayout root with an image, a message, a timer text, the
 * timer's LinearLayout and a try again LinearLayout. The root is returned by getRoot and again as
 * noInternetRelativeLayout. inflate always ends in bind. bind looks up the five children in field
 * order and throws a NullPointerException naming the first one it cannot find, so a returned
 * binding has every field set.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPostListNoInternetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView noInternetImage;

  /**
   * This is not a child lookup: bind stores the root here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout noInternetRelativeLayout;

  @NonNull
  public final SCTextView noInternetText;

  @NonNull
  public final SCTextView timerInterval;

  @NonNull
  public final LinearLayout timerIntervalLayout;

  @NonNull
  public final LinearLayout tryAgainLayout;

  private FragmentPostListNoInternetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView noInternetImage, @NonNull RelativeLayout noInternetRelativeLayout,
      @NonNull SCTextView noInternetText, @NonNull SCTextView timerInterval,
      @NonNull LinearLayout timerIntervalLayout, @NonNull LinearLayout tryAgainLayout) {
    this.rootView = rootView;
    this.noInternetImage = noInternetImage;
    this.noInternetRelativeLayout = noInternetRelativeLayout;
    this.noInternetText = noInternetText;
    this.timerInterval = timerInterval;
    this.timerIntervalLayout = timerIntervalLayout;
    this.tryAgainLayout = tryAgainLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostListNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostListNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. With attachToParent true the parent must not be null, because
    // addView follows.
    View root = inflater.inflate(R.layout.fragment_post_list_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostListNoInternetBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = R.id.no_internet_image;
      ImageView noInternetImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noInternetImage == null) {
        break missingId;
      }

      // Taking the root needs no id check, so id still holds no_internet_image until the next
      // lookup. A root that is not a RelativeLayout throws ClassCastException here, before any
      // later child is searched.
      RelativeLayout noInternetRelativeLayout = (RelativeLayout) rootView;

      id = R.id.no_internet_text;
      SCTextView noInternetText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.timer_interval;
      SCTextView timerInterval = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (timerInterval == null) {
        break missingId;
      }

      id = R.id.timer_interval_layout;
      LinearLayout timerIntervalLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timerIntervalLayout == null) {
        // For example, if the image, message and timer text are found but the timer layout is not,
        // the exception names timer_interval_layout and try_again_layout is never searched.
        break missingId;
      }

      id = R.id.try_again_layout;
      LinearLayout tryAgainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLayout == null) {
        break missingId;
      }

      // This cast succeeds whenever the earlier cast of the same root did, so it cannot fail at
      // this point.
      return new FragmentPostListNoInternetBinding((RelativeLayout) rootView, noInternetImage,
          noInternetRelativeLayout, noInternetText, timerInterval, timerIntervalLayout,
          tryAgainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
