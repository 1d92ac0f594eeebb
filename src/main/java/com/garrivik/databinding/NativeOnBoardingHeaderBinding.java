/*
 * Inflates or wraps the native_on_boarding_header layout and resolves its child views once, so
 * callers get typed, non-null references instead of repeated id lookups. Both inflate overloads
 * end in bind, which searches the root for each required id in a fixed order. It either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class NativeOnBoardingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout closeButtonLayout;

  /**
   * No lookup fills this field: bind casts the root itself into it, so header and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final SCTextView headerSubTitle;

  @NonNull
  public final SCTextView headerTitle;

  @NonNull
  public final SCTextView tvHeaderName;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after every
   * lookup has succeeded.
   */
  private NativeOnBoardingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout closeButtonLayout,
      @NonNull ConstraintLayout header, @NonNull SCTextView headerSubTitle,
      @NonNull SCTextView headerTitle, @NonNull SCTextView tvHeaderName) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonLayout = closeButtonLayout;
    this.header = header;
    this.headerSubTitle = headerSubTitle;
    this.headerTitle = headerTitle;
    this.tvHeaderName = tvHeaderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeOnBoardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeOnBoardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from parent
    // without adding the view; any attaching happens in the next step.
    View root = inflater.inflate(R.layout.native_on_boarding_header, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeOnBoardingHeaderBinding bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the missing view's id for the error message.
    int id;
    // Lookups run close_button, close_button_layout, header_sub_title, header_title,
    // tv_header_name; if both header_title and tv_header_name are missing, only header_title is
    // reported.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_layout;
      ConstraintLayout closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view exception.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.header_sub_title;
      SCTextView headerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubTitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      SCTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.tv_header_name;
      SCTextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      return new NativeOnBoardingHeaderBinding((ConstraintLayout) rootView, closeButton,
          closeButtonLayout, header, headerSubTitle, headerTitle, tvHeaderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
