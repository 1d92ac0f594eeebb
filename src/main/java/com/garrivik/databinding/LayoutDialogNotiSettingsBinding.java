/*
 * Gives typed access to the layout_dialog_noti_settings layout: a ConstraintLayout root with a
 * logo ImageView, an AppCompatCheckBox named skip, and SCTextViews for the title and the message.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up the four
 * required ids in order and either constructs the binding or throws a NullPointerException with
 * the resource name of the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutDialogNotiSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertLogo;

  /**
   * Typed as AppCompatCheckBox, so the view under the skip id must be that class or a subclass, or
   * the cast in bind fails.
   */
  @NonNull
  public final AppCompatCheckBox skip;

  @NonNull
  public final SCTextView tvAlertMessage;

  @NonNull
  public final SCTextView tvAlertTitle;

  private LayoutDialogNotiSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertLogo, @NonNull AppCompatCheckBox skip,
      @NonNull SCTextView tvAlertMessage, @NonNull SCTextView tvAlertTitle) {
    this.rootView = rootView;
    this.alertLogo = alertLogo;
    this.skip = skip;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogNotiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-based layout params, leaving attachment to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogNotiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout root, which bind needs; the
    // optional attach happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_noti_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogNotiSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_logo;
      ImageView alertLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alertLogo == null) {
        break missingId;
      }

      id = R.id.skip;
      AppCompatCheckBox skip = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      SCTextView tvAlertMessage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      SCTextView tvAlertTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // All four lookups succeeded; the references are fixed from here on, since the fields are
      // final.
      return new LayoutDialogNotiSettingsBinding((ConstraintLayout) rootView, alertLogo, skip,
          tvAlertMessage, tvAlertTitle);
    }
    // With tv_alert_title missing but the other three present, id = R.id.tv_alert_title and the
    // message ends in <package>:id/tv_alert_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
