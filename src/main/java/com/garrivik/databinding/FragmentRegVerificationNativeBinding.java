/*
 * Binds the native registration verification layout: a ScrollView root with buttons,
 * ConstraintLayout containers, three Guidelines, two images, a code input field with its layout,
 * and several text views. Both inflate overloads produce a detached root, attach it to parent only
 * on request, and end in bind. bind looks up all eighteen children one by one and throws a
 * NullPointerException naming the first id that is absent, so every public field of a returned
 * binding is non-null. Unlike the root, clRoot is a child found by id, not the ScrollView itself.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentRegVerificationNativeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ConstraintLayout clBack;

  /**
   * clRoot is found by id beneath the ScrollView, so it is a different object from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * The Guidelines are required like the visible views; a layout lacking any of the three makes
   * bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSpotLogo;

  @NonNull
  public final SCTextView registerAgain;

  @NonNull
  public final SCTextInputEditText tietVerificationCode;

  @NonNull
  public final SCTextInputLayout tilVerificationCode;

  @NonNull
  public final SCTextView tvApprovedMsg;

  @NonNull
  public final SCTextView tvLinkNotReceived;

  @NonNull
  public final SCTextView tvLinkSentMsg;

  @NonNull
  public final SCTextView tvLinkSentTo;

  @NonNull
  public final SCTextView tvSpotName;

  @NonNull
  public final SCTextView tvVerify;

  /**
   * The constructor is private and only stores the views. bind is the only place that creates an
   * instance, after every lookup has succeeded.
   */
  private FragmentRegVerificationNativeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnResend, @NonNull LoadingButton btnSubmit,
      @NonNull ConstraintLayout clBack, @NonNull ConstraintLayout clRoot,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivClose, @NonNull ImageView ivSpotLogo,
      @NonNull SCTextView registerAgain, @NonNull SCTextInputEditText tietVerificationCode,
      @NonNull SCTextInputLayout tilVerificationCode, @NonNull SCTextView tvApprovedMsg,
      @NonNull SCTextView tvLinkNotReceived, @NonNull SCTextView tvLinkSentMsg,
      @NonNull SCTextView tvLinkSentTo, @NonNull SCTextView tvSpotName,
      @NonNull SCTextView tvVerify) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSubmit = btnSubmit;
    this.clBack = clBack;
    this.clRoot = clRoot;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.ivSpotLogo = ivSpotLogo;
    this.registerAgain = registerAgain;
    this.tietVerificationCode = tietVerificationCode;
    this.tilVerificationCode = tilVerificationCode;
    this.tvApprovedMsg = tvApprovedMsg;
    this.tvLinkNotReceived = tvLinkNotReceived;
    this.tvLinkSentMsg = tvLinkSentMsg;
    this.tvLinkSentTo = tvLinkSentTo;
    this.tvSpotName = tvSpotName;
    this.tvVerify = tvVerify;
  }

  /**
   * Returns the ScrollView passed to bind, not clRoot.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegVerificationNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegVerificationNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false, so parent only supplies layout params. If
    // attachToParent is true, parent must not be null because addView follows.
    View root = inflater.inflate(R.layout.fragment_reg_verification_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegVerificationNativeBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = R.id.btn_resend;
      // A view with this id but of another class makes the cast throw ClassCastException instead
      // of producing the missing-view error.
      MaterialButton btnResend = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      LoadingButton btnSubmit = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_back;
      ConstraintLayout clBack = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBack == null) {
        break missingId;
      }

      id = R.id.cl_root;
      // clRoot is searched for among the root's descendants rather than taken from the root, so
      // the layout must give it the cl_root id.
      ConstraintLayout clRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        // For example, if all three guidelines exist but iv_close is absent, the throw reports
        // iv_close and the remaining ten ids are never searched.
        break missingId;
      }

      id = R.id.iv_spot_logo;
      ImageView ivSpotLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpotLogo == null) {
        break missingId;
      }

      id = R.id.register_again;
      SCTextView registerAgain = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerAgain == null) {
        break missingId;
      }

      id = R.id.tiet_verification_code;
      SCTextInputEditText tietVerificationCode = (SCTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (tietVerificationCode == null) {
        break missingId;
      }

      id = R.id.til_verification_code;
      // The input layout and its edit text are separate required lookups, so either one missing
      // stops binding on its own id.
      SCTextInputLayout tilVerificationCode = (SCTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_approved_msg;
      SCTextView tvApprovedMsg = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedMsg == null) {
        break missingId;
      }

      id = R.id.tv_link_not_received;
      SCTextView tvLinkNotReceived = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkNotReceived == null) {
        break missingId;
      }

      id = R.id.tv_link_sent_msg;
      SCTextView tvLinkSentMsg = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkSentMsg == null) {
        break missingId;
      }

      id = R.id.tv_link_sent_to;
      SCTextView tvLinkSentTo = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkSentTo == null) {
        break missingId;
      }

      id = R.id.tv_spot_name;
      SCTextView tvSpotName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpotName == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      SCTextView tvVerify = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        // tvVerify is the last check; reaching the return below means all eighteen children were
        // found.
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, and that happens only
      // after all eighteen lookups have run.
      return new FragmentRegVerificationNativeBinding((ScrollView) rootView, btnResend, btnSubmit,
          clBack, clRoot, guidelineEnd, guidelineStart, guidelineTop, ivClose, ivSpotLogo,
          registerAgain, tietVerificationCode, tilVerificationCode, tvApprovedMsg,
          tvLinkNotReceived, tvLinkSentMsg, tvLinkSentTo, tvSpotName, tvVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name of the missing id, for example
    // one ending in tv_spot_name if that text view alone is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
