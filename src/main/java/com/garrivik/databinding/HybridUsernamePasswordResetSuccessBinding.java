/*
 * Binds the hybrid_username_password_reset_success layout to typed final fields: resend, sign-in
 * and submit buttons, the etOtp edit text with its input layout, and three text views. Callers
 * reach it through inflate, which always ends in bind, or by calling bind on a root they already
 * have. bind looks up eight children in order, uses the ConstraintLayout root for both rootView
 * and rootLayout, and throws naming the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class HybridUsernamePasswordResetSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnResend;

  @NonNull
  public final MaterialButton btnSignin;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final SCEditText etOtp;

  /**
   * Same object as rootView, filled from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SCTextInputLayout textInputEtOtp;

  @NonNull
  public final SCTextView tvEmail;

  @NonNull
  public final SCTextView tvNotReceived;

  @NonNull
  public final SCTextView tvUsernameSentTo;

  private HybridUsernamePasswordResetSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnResend, @NonNull MaterialButton btnSignin,
      @NonNull LoadingButton btnSubmit, @NonNull SCEditText etOtp,
      @NonNull ConstraintLayout rootLayout, @NonNull SCTextInputLayout textInputEtOtp,
      @NonNull SCTextView tvEmail, @NonNull SCTextView tvNotReceived,
      @NonNull SCTextView tvUsernameSentTo) {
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

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridUsernamePasswordResetSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridUsernamePasswordResetSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root passed to bind; addView below
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.hybrid_username_password_reset_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridUsernamePasswordResetSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      // This cast sits between the lookups while id still holds et_otp, which does no harm because
      // this step cannot break. A root that is not a ConstraintLayout throws ClassCastException
      // instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Looked up on its own; bind does not check that etOtp lies inside this layout.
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

      // Reached only if all eight lookups succeeded. rootView is passed twice, once as the root
      // and once as rootLayout.
      return new HybridUsernamePasswordResetSuccessBinding((ConstraintLayout) rootView, btnResend,
          btnSignin, btnSubmit, etOtp, rootLayout, textInputEtOtp, tvEmail, tvNotReceived,
          tvUsernameSentTo);
    }
    // Example: if tv_email is absent, the three buttons, etOtp and textInputEtOtp pass, id becomes
    // tv_email and the message names it. tv_not_received and tv_username_sent_to are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
