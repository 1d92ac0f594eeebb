/*
 * Gives typed, non-null access to the views of the fragment_native_forgot_pin layout. Both inflate
 * overloads end in bind. bind searches the inflated tree for each required id, wraps the header
 * view in a nested NativeOnBoardingHeaderBinding, and only then calls the private constructor. A
 * caller inflates or binds once, then uses getRoot for the whole layout and the public final
 * fields for individual views.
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

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentNativeForgotPinBinding {
  /**
   * Must be a ScrollView, because bind casts the view it receives. Any other root type throws
   * ClassCastException, but only after every id lookup has succeeded.
   */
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
   * Holds the nested binding rather than the raw header view, so the header's inner views are
   * reached through it.
   */
  @NonNull
  public final NativeOnBoardingHeaderBinding header;

  /**
   * Found as a descendant of the root, so it is a separate ConstraintLayout inside the ScrollView
   * and not the root itself.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final SCTextView userEmailMobileTextView;

  /**
   * Private, so instances exist only through bind, which has already rejected a null for every
   * view argument.
   */
  private FragmentNativeForgotPinBinding(@NonNull ScrollView rootView,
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

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not applied and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeForgotPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent is passed only so the root
    // gets layout parameters suited to it, and the view is added by hand afterwards. A true flag
    // therefore needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_native_forgot_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeForgotPinBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. When a lookup returns null, break leaves the labeled
    // block with id still naming that view, and the code after the block builds the error from it.
    int id;
    missingId: {
      id = R.id.forgot_pin_hint_text_view;
      SCTextView forgotPinHintTextView = ViewBindings.findChildViewById(rootView, R.id.forgot_pin_hint_text_view);
      if (forgotPinHintTextView == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guideline_end);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guideline_start);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guideline_top);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View and passed to the header binding's own bind, which resolves the
      // views inside the header.
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }
      NativeOnBoardingHeaderBinding binding_header = NativeOnBoardingHeaderBinding.bind(header);

      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, R.id.parent_layout);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.user_email_mobile_text_view;
      SCTextView userEmailMobileTextView = ViewBindings.findChildViewById(rootView, R.id.user_email_mobile_text_view);
      if (userEmailMobileTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentNativeForgotPinBinding((ScrollView) rootView, forgotPinHintTextView,
          guidelineEnd, guidelineStart, guidelineTop, binding_header, parentLayout, submitButton,
          userEmailMobileTextView);
    }
    // Example: if guideline_top is absent, the first three lookups pass and id is
    // R.id.guideline_top at the break. The message then ends with that resource's name in
    // package:type/entry form. Lookups run in a fixed order, so only the first missing id is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
