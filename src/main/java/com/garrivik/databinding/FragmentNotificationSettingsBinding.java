/*
 * Binds the views of a settings screen rooted in a ConstraintLayout: a RecyclerView, a
 * ProgressBar, retry and save buttons, a Group, a failure text and a background view. Both inflate
 * overloads inflate the layout and pass the root to bind. bind checks the seven ids in field
 * order, throws a NullPointerException naming the first missing one, and otherwise builds the
 * binding through the private constructor.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView notificationSettingsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LoadingButton saveButton;

  /**
   * A ConstraintLayout Group. Its visibility applies to every member view listed in the layout, so
   * setting those members individually can be overridden.
   */
  @NonNull
  public final Group settingFetchFailedGroup;

  @NonNull
  public final SCTextView settingsFetchFailedTextView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBackground;

  /**
   * Argument order must match the call in bind. Each type here differs except the root and
   * viewBackground, which share View ancestry.
   */
  private FragmentNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView notificationSettingsRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton retryButton, @NonNull LoadingButton saveButton,
      @NonNull Group settingFetchFailedGroup, @NonNull SCTextView settingsFetchFailedTextView,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.notificationSettingsRecyclerView = notificationSettingsRecyclerView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.saveButton = saveButton;
    this.settingFetchFailedGroup = settingFetchFailedGroup;
    this.settingsFetchFailedTextView = settingsFetchFailedTextView;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is returned detached with unresolved layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false keeps the inflated root as the bound view, while the
    // parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; otherwise this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break here skips the constructor and reaches the throw, where id still names the failed
    // lookup.
    missingId: {
      // Ids are checked in this order. If both save_button and view_background are missing, the
      // message names save_button.
      id = R.id.notification_settings_recycler_view;
      RecyclerView notificationSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      LoadingButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.setting_fetch_failed_group;
      Group settingFetchFailedGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingFetchFailedGroup == null) {
        break missingId;
      }

      id = R.id.settings_fetch_failed_text_view;
      SCTextView settingsFetchFailedTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsFetchFailedTextView == null) {
        break missingId;
      }

      id = R.id.view_background;
      // Any view type satisfies this lookup, because the field is declared as View.
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentNotificationSettingsBinding((ConstraintLayout) rootView,
          notificationSettingsRecyclerView, progressBar, retryButton, saveButton,
          settingFetchFailedGroup, settingsFetchFailedTextView, viewBackground);
    }
    // Produces a name like com.garrivik:id/progress_bar for the message of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
