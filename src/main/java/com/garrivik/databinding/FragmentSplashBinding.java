/*
 * Wraps the splash layout, exposing its image, progress bar and several text and layout views as
 * typed fields. inflate builds the tree from the fragment_splash resource and passes its root to
 * bind. bind finds the nine required children by id in field order and throws on the first one
 * missing. The root itself must be a ConstraintLayout, because bind casts it when constructing the
 * binding.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSplashBinding {
  /**
   * Held privately and reached through getRoot. Every public field below is a view found by bind
   * under this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RelativeLayout noInternetRelativeLayout;

  @NonNull
  public final SCTextView noInternetText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SCImageView splash;

  @NonNull
  public final SCTextView timerInterval;

  @NonNull
  public final LinearLayout timerIntervalLayout;

  @NonNull
  public final LinearLayout tryAgainLayout;

  @NonNull
  public final SCTextView userInfoText;

  /**
   * Stores references only. It is reached through bind, which has already checked every argument
   * for null.
   */
  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull RelativeLayout noInternetRelativeLayout, @NonNull SCTextView noInternetText,
      @NonNull ProgressBar progressBar, @NonNull SCImageView splash,
      @NonNull SCTextView timerInterval, @NonNull LinearLayout timerIntervalLayout,
      @NonNull LinearLayout tryAgainLayout, @NonNull SCTextView userInfoText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.noInternetRelativeLayout = noInternetRelativeLayout;
    this.noInternetText = noInternetText;
    this.progressBar = progressBar;
    this.splash = splash;
    this.timerInterval = timerInterval;
    this.timerIntervalLayout = timerIntervalLayout;
    this.tryAgainLayout = tryAgainLayout;
    this.userInfoText = userInfoText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without container layout parameters; the caller decides
    // where to put it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout parameters. Attaching here would make the
    // inflater return parent, and bind would then cast the parent to ConstraintLayout and search
    // it instead of the splash tree.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    // If attachToParent is true and parent is null, this call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Because each id is assigned before its lookup, a layout missing both progressBar and
      // user_info_text reports progressBar, the earlier of the two.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.no_internet_relative_layout;
      RelativeLayout noInternetRelativeLayout = ViewBindings.findChildViewById(rootView, R.id.no_internet_relative_layout);
      if (noInternetRelativeLayout == null) {
        break missingId;
      }

      id = R.id.no_internet_text;
      SCTextView noInternetText = ViewBindings.findChildViewById(rootView, R.id.no_internet_text);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash;
      SCImageView splash = ViewBindings.findChildViewById(rootView, R.id.splash);
      if (splash == null) {
        break missingId;
      }

      id = R.id.timer_interval;
      SCTextView timerInterval = ViewBindings.findChildViewById(rootView, R.id.timer_interval);
      if (timerInterval == null) {
        break missingId;
      }

      id = R.id.timer_interval_layout;
      LinearLayout timerIntervalLayout = ViewBindings.findChildViewById(rootView, R.id.timer_interval_layout);
      if (timerIntervalLayout == null) {
        break missingId;
      }

      id = R.id.try_again_layout;
      LinearLayout tryAgainLayout = ViewBindings.findChildViewById(rootView, R.id.try_again_layout);
      if (tryAgainLayout == null) {
        break missingId;
      }

      id = R.id.user_info_text;
      SCTextView userInfoText = ViewBindings.findChildViewById(rootView, R.id.user_info_text);
      if (userInfoText == null) {
        break missingId;
      }

      // All nine children were found at this point. The cast of rootView is the last check, so a
      // differently typed root raises a ClassCastException instead of the missing-view error.
      return new FragmentSplashBinding((ConstraintLayout) rootView, guideline,
          noInternetRelativeLayout, noInternetText, progressBar, splash, timerInterval,
          timerIntervalLayout, tryAgainLayout, userInfoText);
    }
    // The numeric id becomes a package:type/entry name, such as one ending in id/timer_interval,
    // so the exception text shows which layout id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
