/*
 * Wraps the inflated notification title layout, a ConstraintLayout root holding a checkbox and a
 * text view, and exposes those views as final fields. Callers either use one of the inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves every child by id before the constructor runs, so an instance exists only when all
 * views were found.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentNotificationTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox notificationSettingsCheckbox;

  @NonNull
  public final SCTextView notificationSettingsName;

  private FragmentNotificationTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox notificationSettingsCheckbox,
      @NonNull SCTextView notificationSettingsName) {
    this.rootView = rootView;
    this.notificationSettingsCheckbox = notificationSettingsCheckbox;
    this.notificationSettingsName = notificationSettingsName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout params
    // here and the view is added below only on request.
    View root = inflater.inflate(R.layout.fragment_notification_title, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = R.id.notification_settings_checkbox;
      AppCompatCheckBox notificationSettingsCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsCheckbox == null) {
        // Breaking out skips the return and reaches the throw with id still naming the checkbox,
        // so the error reports the first view that was absent.
        break missingId;
      }

      id = R.id.notification_settings_name;
      SCTextView notificationSettingsName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentNotificationTitleBinding((ConstraintLayout) rootView,
          notificationSettingsCheckbox, notificationSettingsName);
    }
    // getResourceName turns the int id into its full resource name, for example one ending in
    // notification_settings_name when only the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
