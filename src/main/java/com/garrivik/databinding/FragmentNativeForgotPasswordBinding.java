/*
 * Binds the forgot-password screen's layout to typed fields. Either inflate overload builds the
 * tree from R.layout.fragment_native_forgot_password and calls bind. bind looks up eight required
 * children, wrapping the header view in a nested NativeOnBoardingHeaderBinding, and hands them
 * with the ScrollView root to the private constructor. The first missing id ends bind with a
 * NullPointerException that names it, so a built instance always holds every view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * All public fields are final and set once by the constructor, so they stay bound to the same
 * views.
 */
public final class FragmentNativeForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SCTextView forgotPinHintTextView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Holds the nested binding made from the view under R.id.header, not that view itself.
   */
  @NonNull
  public final NativeOnBoardingHeaderBinding header;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final SCTextView userEmailMobileTextView;

  /**
   * Only bind calls this, with arguments in this order. The two SCTextView parameters share a
   * type, as do the three Guidelines, so swapped arguments would compile yet bind the wrong views.
   */
  private FragmentNativeForgotPasswordBinding(@NonNull ScrollView rootView,
      @NonNull SCTextView forgotPinHintTextView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull NativeOnBoardingHeaderBinding header, @NonNull ConstraintLayout parentLayout,
      @NonNull LoadingButton submitButton, @NonNull SCTextView userEmailMobileTextView) {
    this.rootView = rootView;
    this.forgotPinHintTextView = forgotPinHintTextView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.parentLayout = parentLayout;
    this.submitButton = submitButton;
    this.userEmailMobileTextView = userEmailMobileTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout params are not built from one.
   */
  @NonNull
  public static FragmentNativeForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned View is the layout root that bind needs. It
   * adds that root to parent only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentNativeForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_native_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and stops at the first missing one. rootView must be a
   * ScrollView, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentNativeForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.forgot_pin_hint_text_view;
      SCTextView forgotPinHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPinHintTextView == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the null check. An exception from the nested bind leaves this method
      // directly rather than through the labelled break.
      NativeOnBoardingHeaderBinding headerBinding = NativeOnBoardingHeaderBinding.bind(header);

      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.user_email_mobile_text_view;
      SCTextView userEmailMobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (userEmailMobileTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentNativeForgotPasswordBinding((ScrollView) rootView, forgotPinHintTextView,
          guidelineEnd, guidelineStart, guidelineTop, headerBinding, parentLayout, submitButton,
          userEmailMobileTextView);
    }
    // id holds the first missing id. For example, if submit_button is absent, every earlier lookup
    // succeeded, and the message ends with the package:id/submit_button form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
