/*
 * Wraps the inflated layout for a sharing-media alert dialog, keeping its RelativeLayout root, a
 * message text view and a radio group as fields. Both inflate overloads build the views and hand
 * the root to bind. bind looks up each child by ID and constructs the binding only when every
 * child is found.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SharingDifferentMediaAlertDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView alertMessage;

  @NonNull
  public final RadioGroup radioGroup;

  private SharingDifferentMediaAlertDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView alertMessage, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingDifferentMediaAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingDifferentMediaAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, so bind always
    // gets that root. Any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.sharing_different_media_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingDifferentMediaAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id naming the first
    // view that was not found. When both views are found, the return inside the block skips the
    // throw.
    missingId: {
      id = R.id.alert_message;
      SCTextView alertMessage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new SharingDifferentMediaAlertDialogBinding((RelativeLayout) rootView, alertMessage,
          radioGroup);
    }
    // Reached only through a break, for example "com.garrivik:id/radio_group".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
