/*
 * Holds typed references to the fifteen required views of the fragment_verification layout, rooted
 * at a ScrollView. A caller either inflates the layout through inflate, which then calls bind, or
 * passes an already inflated root straight to bind. bind looks up each view by id in a fixed order
 * and stops at the first one it cannot find, throwing with that id's resource name. Only when
 * every view is found does it call the private constructor, so none of the view fields of an
 * instance is null. The header entry is itself a NativeOnBoardingHeaderBinding built from the
 * header view it finds.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

public final class FragmentVerificationBinding {
  /**
   * Kept private and handed out only through getRoot; it is the same object passed to bind, cast
   * to ScrollView.
   */
  private final ScrollView rootView;

  public final SCTextView differentPhoneNumberTextView;

  /**
   * The four guidelines draw nothing, yet bind still treats each as required and throws if one is
   * absent.
   */
  public final Guideline guidelineBottom;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final NativeOnBoardingHeaderBinding header;

  public final SCTextView numberTextView;

  public final SCTextView otpHintTextView;

  public final PinTextView otpPinView;

  public final ConstraintLayout resendOtpContainer;

  public final SCTextView resendOtpTextView;

  public final ProgressBar resendProgressBar;

  /**
   * A ConstraintLayout Group: changing its visibility applies to each view it references in the
   * layout.
   */
  public final Group restartTextGroup;

  public final SCTextView restartTextView;

  public final LoadingButton submitButton;

  /**
   * Private, so bind is the only way to get an instance; it stores the references it is given
   * without checks of its own.
   */
  private FragmentVerificationBinding(ScrollView rootView,
      SCTextView differentPhoneNumberTextView, Guideline guidelineBottom, Guideline guidelineEnd,
      Guideline guidelineStart, Guideline guidelineTop, NativeOnBoardingHeaderBinding header,
      SCTextView numberTextView, SCTextView otpHintTextView, PinTextView otpPinView,
      ConstraintLayout resendOtpContainer, SCTextView resendOtpTextView,
      ProgressBar resendProgressBar, Group restartTextGroup, SCTextView restartTextView,
      LoadingButton submitButton) {
    this.rootView = rootView;
    this.differentPhoneNumberTextView = differentPhoneNumberTextView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.numberTextView = numberTextView;
    this.otpHintTextView = otpHintTextView;
    this.otpPinView = otpPinView;
    this.resendOtpContainer = resendOtpContainer;
    this.resendOtpTextView = resendOtpTextView;
    this.resendProgressBar = resendProgressBar;
    this.restartTextGroup = restartTextGroup;
    this.restartTextView = restartTextView;
    this.submitButton = submitButton;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentVerificationBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.different_phone_number_text_view;
      SCTextView differentPhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks different_phone_number_text_view, this first check fails, id
      // still holds R.id.different_phone_number_text_view, and no later lookup runs.
      if (differentPhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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
      // The header view is wrapped in its own binding here, before the remaining lookups, so
      // anything that binding's bind throws ends this method before number_text_view is searched.
      NativeOnBoardingHeaderBinding binding_header = NativeOnBoardingHeaderBinding.bind(header);

      id = R.id.number_text_view;
      SCTextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.otp_hint_text_view;
      SCTextView otpHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (otpHintTextView == null) {
        break missingId;
      }

      id = R.id.otp_pin_view;
      PinTextView otpPinView = ViewBindings.findChildViewById(rootView, id);
      if (otpPinView == null) {
        break missingId;
      }

      id = R.id.resend_otp_container;
      ConstraintLayout resendOtpContainer = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpContainer == null) {
        break missingId;
      }

      id = R.id.resend_otp_text_view;
      SCTextView resendOtpTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpTextView == null) {
        break missingId;
      }

      id = R.id.resend_progress_bar;
      ProgressBar resendProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (resendProgressBar == null) {
        break missingId;
      }

      id = R.id.restart_text_group;
      Group restartTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (restartTextGroup == null) {
        break missingId;
      }

      id = R.id.restart_text_view;
      SCTextView restartTextView = ViewBindings.findChildViewById(rootView, id);
      if (restartTextView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed; a root that is not a ScrollView
      // fails here with ClassCastException rather than the missing-view message.
      return new FragmentVerificationBinding((ScrollView) rootView, differentPhoneNumberTextView,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, binding_header,
          numberTextView, otpHintTextView, otpPinView, resendOtpContainer, resendOtpTextView,
          resendProgressBar, restartTextGroup, restartTextView, submitButton);
    }
    // getResourceName gives the package:type/entry form, so a missing guideline_top yields a
    // message ending in ':id/guideline_top'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No parent and no attaching: the returned root has no parent until the caller adds it.
   */
  public static FragmentVerificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params; addView below
    // does the attaching before bind runs, so a missing view throws with the root already inside
    // parent.
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
