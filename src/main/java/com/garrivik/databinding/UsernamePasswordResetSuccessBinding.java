/*
 * Binds the username_password_reset_success layout. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by ID and packs them into one immutable holder
 * with a public final field per view. The root is a ConstraintLayout exposed twice, through
 * getRoot and through rootLayout. bind can also be called on a root that is already inflated, and
 * either path throws a NullPointerException naming the first required ID that is absent, so a
 * caller never receives a holder with a null field.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class UsernamePasswordResetSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; rootLayout refers to the same object.
   */
  private final ConstraintLayout rootView;

  public final LoadingButton btnResend;

  public final MaterialButton btnSignin;

  public final LoadingButton btnSubmit;

  public final SCEditText etOtp;

  public final ConstraintLayout rootLayout;

  public final SCTextInputLayout textInputEtOtp;

  public final SCTextView tvEmail;

  public final SCTextView tvNotReceived;

  public final SCTextView tvUsernameSentTo;

  private UsernamePasswordResetSuccessBinding(ConstraintLayout rootView, LoadingButton btnResend,
      MaterialButton btnSignin, LoadingButton btnSubmit, SCEditText etOtp,
      ConstraintLayout rootLayout, SCTextInputLayout textInputEtOtp, SCTextView tvEmail,
      SCTextView tvNotReceived, SCTextView tvUsernameSentTo) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSignin = btnSignin;
    this.btnSubmit = btnSubmit;
    this.etOtp = etOtp;
    this.rootLayout = rootLayout;
    this.textInputEtOtp = textInputEtOtp;
    this.tvEmail = tvEmail;
    this.tvNotReceived = tvNotReceived;
    this.tvUsernameSentTo = tvUsernameSentTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsernamePasswordResetSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsernamePasswordResetSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching; parent, when non-null, only supplies
    // layout params. Attaching happens through addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.username_password_reset_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout lacking any required ID fails right here.
    return bind(root);
  }

  @NonNull
  public static UsernamePasswordResetSuccessBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it still holds the ID of the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a complete pass
    // reaches the return.
    missingId: {
      id = R.id.btn_resend;
      LoadingButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      MaterialButton btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_otp;
      SCEditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      // The root carries this ID itself, so it is taken by cast rather than searched for; a root
      // that is not a ConstraintLayout throws ClassCastException here instead of the missing-ID
      // error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_input_et_otp;
      SCTextInputLayout textInputEtOtp = ViewBindings.findChildViewById(rootView, id);
      if (textInputEtOtp == null) {
        break missingId;
      }

      id = R.id.tv_email;
      SCTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_not_received;
      SCTextView tvNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReceived == null) {
        break missingId;
      }

      id = R.id.tv_username_sent_to;
      SCTextView tvUsernameSentTo = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameSentTo == null) {
        break missingId;
      }

      return new UsernamePasswordResetSuccessBinding((ConstraintLayout) rootView, btnResend,
          btnSignin, btnSubmit, etOtp, rootLayout, textInputEtOtp, tvEmail, tvNotReceived,
          tvUsernameSentTo);
    }
    // Example: if btn_submit is absent, id still holds R.id.btn_submit, and its resource name in
    // package:id/btn_submit form is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
