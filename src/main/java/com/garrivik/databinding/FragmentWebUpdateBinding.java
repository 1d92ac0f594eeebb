/*
 * Holds typed references to the fourteen required views of the fragment_web_update layout under a
 * LinearLayout root: three LinearLayout containers, two MaterialButtons, seven SCTextViews, a
 * Toolbar and an ImageView. inflate builds the layout and calls bind, which finds each view by id
 * in a fixed order and throws naming the first one absent. Only after all lookups pass is the
 * private constructor called, so no field holds null.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentWebUpdateBinding {
  private final LinearLayout rootView;

  public final LinearLayout appUpdateButtonContainer;

  /**
   * appUpdateDownloadText and appUpdateFailureDownloadText are both MaterialButtons under separate
   * ids, so each is required on its own.
   */
  public final MaterialButton appUpdateDownloadText;

  public final LinearLayout appUpdateFailureButtonContainer;

  public final MaterialButton appUpdateFailureDownloadText;

  public final SCTextView appUpdateFailureSkipText;

  public final SCTextView appUpdateFailureText;

  public final LinearLayout appUpdateProgressBarContainer;

  public final SCTextView appUpdateSkipText;

  public final SCTextView appUpdateText;

  /**
   * An AppCompat Toolbar; toolbarBackPress and toolbarTitle are looked up from the root like every
   * other view, not through this toolbar.
   */
  public final Toolbar appUpdateToolbar;

  public final SCTextView progressText;

  public final ImageView toolbarBackPress;

  public final SCTextView toolbarTitle;

  public final SCTextView tvAllSocketStatus;

  /**
   * Private; reached only from bind after all fourteen lookups succeed, and it stores the
   * references as given.
   */
  private FragmentWebUpdateBinding(LinearLayout rootView, LinearLayout appUpdateButtonContainer,
      MaterialButton appUpdateDownloadText, LinearLayout appUpdateFailureButtonContainer,
      MaterialButton appUpdateFailureDownloadText, SCTextView appUpdateFailureSkipText,
      SCTextView appUpdateFailureText, LinearLayout appUpdateProgressBarContainer,
      SCTextView appUpdateSkipText, SCTextView appUpdateText, Toolbar appUpdateToolbar,
      SCTextView progressText, ImageView toolbarBackPress, SCTextView toolbarTitle,
      SCTextView tvAllSocketStatus) {
    this.rootView = rootView;
    this.appUpdateButtonContainer = appUpdateButtonContainer;
    this.appUpdateDownloadText = appUpdateDownloadText;
    this.appUpdateFailureButtonContainer = appUpdateFailureButtonContainer;
    this.appUpdateFailureDownloadText = appUpdateFailureDownloadText;
    this.appUpdateFailureSkipText = appUpdateFailureSkipText;
    this.appUpdateFailureText = appUpdateFailureText;
    this.appUpdateProgressBarContainer = appUpdateProgressBarContainer;
    this.appUpdateSkipText = appUpdateSkipText;
    this.appUpdateText = appUpdateText;
    this.appUpdateToolbar = appUpdateToolbar;
    this.progressText = progressText;
    this.toolbarBackPress = toolbarBackPress;
    this.toolbarTitle = toolbarTitle;
    this.tvAllSocketStatus = tvAllSocketStatus;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentWebUpdateBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in alphabetical order of their ids, and only the first missing one is
    // reported even if several are absent.
    missingId: {
      id = R.id.app_update_button_container;
      LinearLayout appUpdateButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateButtonContainer == null) {
        break missingId;
      }

      id = R.id.app_update_download_text;
      MaterialButton appUpdateDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateDownloadText == null) {
        break missingId;
      }

      id = R.id.app_update_failure_button_container;
      LinearLayout appUpdateFailureButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateFailureButtonContainer == null) {
        break missingId;
      }

      id = R.id.app_update_failure_download_text;
      MaterialButton appUpdateFailureDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateFailureDownloadText == null) {
        break missingId;
      }

      id = R.id.app_update_failure_skip_text;
      SCTextView appUpdateFailureSkipText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateFailureSkipText == null) {
        break missingId;
      }

      id = R.id.app_update_failure_text;
      SCTextView appUpdateFailureText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateFailureText == null) {
        break missingId;
      }

      id = R.id.app_update_progress_bar_container;
      LinearLayout appUpdateProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateProgressBarContainer == null) {
        // Example: with app_update_progress_bar_container missing, six checks pass, this one
        // breaks out, and the seven later ids are never searched.
        break missingId;
      }

      id = R.id.app_update_skip_text;
      SCTextView appUpdateSkipText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateSkipText == null) {
        break missingId;
      }

      id = R.id.app_update_text;
      SCTextView appUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateText == null) {
        break missingId;
      }

      id = R.id.app_update_toolbar;
      Toolbar appUpdateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateToolbar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      SCTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.toolbar_back_press;
      ImageView toolbarBackPress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackPress == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      SCTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_all_socketStatus;
      SCTextView tvAllSocketStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSocketStatus == null) {
        // The id keeps its mixed case, so a missing view here is reported with a name ending in
        // ':id/tv_all_socketStatus'.
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded; any other root
      // type throws ClassCastException here.
      return new FragmentWebUpdateBinding((LinearLayout) rootView, appUpdateButtonContainer,
          appUpdateDownloadText, appUpdateFailureButtonContainer, appUpdateFailureDownloadText,
          appUpdateFailureSkipText, appUpdateFailureText, appUpdateProgressBarContainer,
          appUpdateSkipText, appUpdateText, appUpdateToolbar, progressText, toolbarBackPress,
          toolbarTitle, tvAllSocketStatus);
    }
    // The NullPointerException carries the resource name of whichever id the lookups stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentWebUpdateBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  public static FragmentWebUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params; addView
    // attaches afterwards, before bind, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
