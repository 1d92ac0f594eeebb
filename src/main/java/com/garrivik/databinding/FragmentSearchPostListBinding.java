/*
 * Holds typed references to the post-list search layout, whose FrameLayout root holds a result
 * list, a loading indicator, a no-results text, a no-internet block with a try-again area, and a
 * timer-interval row. Either inflate method inflates the layout and passes its root to bind. bind
 * looks up the eleven children by id in order and builds the object only when all are present;
 * otherwise it throws, naming the first missing id. Unlike the two other bindings here, no field
 * aliases the root, which is reachable only through getRoot.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentSearchPostListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView noInternetImage;

  @NonNull
  public final RelativeLayout noInternetRelativeLayout;

  @NonNull
  public final SCTextView noInternetText;

  @NonNull
  public final SCTextView noResults;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Bound as a LinearLayout under id progressBar; the ProgressBar widget itself is pbLoading.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView searchPostList;

  @NonNull
  public final SCTextView searchString;

  @NonNull
  public final SCTextView timerInterval;

  @NonNull
  public final LinearLayout timerIntervalLayout;

  @NonNull
  public final LinearLayout tryAgainLayout;

  /**
   * Private and unchecked; non-null fields rely on bind calling it only after every lookup has
   * returned a view.
   */
  private FragmentSearchPostListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView noInternetImage, @NonNull RelativeLayout noInternetRelativeLayout,
      @NonNull SCTextView noInternetText, @NonNull SCTextView noResults,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView searchPostList, @NonNull SCTextView searchString,
      @NonNull SCTextView timerInterval, @NonNull LinearLayout timerIntervalLayout,
      @NonNull LinearLayout tryAgainLayout) {
    this.rootView = rootView;
    this.noInternetImage = noInternetImage;
    this.noInternetRelativeLayout = noInternetRelativeLayout;
    this.noInternetText = noInternetText;
    this.noResults = noResults;
    this.pbLoading = pbLoading;
    this.progressBar = progressBar;
    this.searchPostList = searchPostList;
    this.searchString = searchString;
    this.timerInterval = timerInterval;
    this.timerIntervalLayout = timerIntervalLayout;
    this.tryAgainLayout = tryAgainLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params; the root is attached by
    // addView below only when asked.
    View root = inflater.inflate(R.layout.fragment_search_post_list, parent, false);
    // attachToParent true with a null parent fails at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPostListBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      id = R.id.no_internet_image;
      ImageView noInternetImage = ViewBindings.findChildViewById(rootView, id);
      if (noInternetImage == null) {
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

      // Ids in this layout mix snake_case and camelCase (noResults, pbLoading, progressBar); each
      // R.id field carries the id exactly as written, so a renamed id changes the field name used
      // here.
      id = R.id.noResults;
      SCTextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_post_list;
      RecyclerView searchPostList = ViewBindings.findChildViewById(rootView, id);
      if (searchPostList == null) {
        break missingId;
      }

      id = R.id.search_string;
      SCTextView searchString = ViewBindings.findChildViewById(rootView, id);
      if (searchString == null) {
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

      // The root is cast to FrameLayout only after all lookups pass, so a root of the wrong class
      // surfaces as ClassCastException here, not as a missing-id error.
      return new FragmentSearchPostListBinding((FrameLayout) rootView, noInternetImage,
          noInternetRelativeLayout, noInternetText, noResults, pbLoading, progressBar,
          searchPostList, searchString, timerInterval, timerIntervalLayout, tryAgainLayout);
    }
    // The message carries the full resource name of the first id that was not found, for example
    // the no_internet_image entry when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
