/*
 * Wraps the sign-in layout that has email, mobile number and country code entry fields, so callers
 * reach its views through typed final fields instead of repeated id lookups. Callers get an
 * instance only through inflate or bind. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind looks up each required child by id in a fixed order and passes all
 * of them to the private constructor. If any required view is absent, bind throws instead of
 * returning a partly filled object, so every public field is non-null once an instance exists.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSigninEmailOrMobileNativeBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to ScrollView, so the layout's
   * outer element has to be a ScrollView or bind fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is looked up by bind under its own id, for example btnFingerprint
   * under R.id.btn_fingerprint and clRootLayout under R.id.cl_rootLayout.
   */
  @NonNull
  public final MaterialButton btnFingerprint;

  @NonNull
  public final MaterialButton btnForgotUsername;

  @NonNull
  public final MaterialButton btnScanQr;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ConstraintLayout clNewUser;

  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final SCTextInputEditText etCountryCodeInput;

  @NonNull
  public final SCTextInputEditText etEmailInput;

  @NonNull
  public final SCTextInputEditText etMobileInput;

  /**
   * The Guideline and Space fields are looked up like any other view, so removing one from the
   * layout makes bind throw just as for a visible widget.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout rlLoadspot;

  @NonNull
  public final Space space;

  /**
   * The tv-prefixed fields tvCountryCodeInput, tvEmailInput and tvMobileInput are typed
   * SCTextInputLayout, not SCTextView, so code that needs the editable text uses the et-prefixed
   * fields instead.
   */
  @NonNull
  public final SCTextInputLayout tvCountryCodeInput;

  @NonNull
  public final SCTextInputLayout tvEmailInput;

  @NonNull
  public final SCTextView tvJoinMessage;

  @NonNull
  public final SCTextInputLayout tvMobileInput;

  @NonNull
  public final SCTextView tvNewUser;

  @NonNull
  public final SCTextView tvOr;

  @NonNull
  public final SCTextView tvSignIn;

  @NonNull
  public final SCTextView tvStatus;

  /**
   * Private, so the only way in is bind, which has already checked every argument for null. The
   * constructor copies references and performs no checks of its own.
   */
  private FragmentSigninEmailOrMobileNativeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnFingerprint, @NonNull MaterialButton btnForgotUsername,
      @NonNull MaterialButton btnScanQr, @NonNull LoadingButton btnSubmit,
      @NonNull ConstraintLayout clNewUser, @NonNull ConstraintLayout clRootLayout,
      @NonNull SCTextInputEditText etCountryCodeInput, @NonNull SCTextInputEditText etEmailInput,
      @NonNull SCTextInputEditText etMobileInput, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ProgressBar progressbar, @NonNull RelativeLayout rlLoadspot, @NonNull Space space,
      @NonNull SCTextInputLayout tvCountryCodeInput, @NonNull SCTextInputLayout tvEmailInput,
      @NonNull SCTextView tvJoinMessage, @NonNull SCTextInputLayout tvMobileInput,
      @NonNull SCTextView tvNewUser, @NonNull SCTextView tvOr, @NonNull SCTextView tvSignIn,
      @NonNull SCTextView tvStatus) {
    this.rootView = rootView;
    this.btnFingerprint = btnFingerprint;
    this.btnForgotUsername = btnForgotUsername;
    this.btnScanQr = btnScanQr;
    this.btnSubmit = btnSubmit;
    this.clNewUser = clNewUser;
    this.clRootLayout = clRootLayout;
    this.etCountryCodeInput = etCountryCodeInput;
    this.etEmailInput = etEmailInput;
    this.etMobileInput = etMobileInput;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.progressbar = progressbar;
    this.rlLoadspot = rlLoadspot;
    this.space = space;
    this.tvCountryCodeInput = tvCountryCodeInput;
    this.tvEmailInput = tvEmailInput;
    this.tvJoinMessage = tvJoinMessage;
    this.tvMobileInput = tvMobileInput;
    this.tvNewUser = tvNewUser;
    this.tvOr = tvOr;
    this.tvSignIn = tvSignIn;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the same ScrollView that was passed to bind, not a child; callers that need the whole
   * screen as one view use this.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no container layout parameters and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentSigninEmailOrMobileNativeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninEmailOrMobileNativeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout parameters suited to that container, while
    // false keeps it from attaching. With true, the inflater would return parent rather than the
    // layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_signin_email_or_mobile_native, parent, false);
    // Attaching is done here after inflation instead, so root stays the layout's own ScrollView.
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that is itself a ScrollView and whose tree contains all twenty-three required
   * ids.
   */
  @NonNull
  public static FragmentSigninEmailOrMobileNativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Each step stores the id in id before the lookup, so when a lookup yields null and breaks
      // out, id names exactly that view. Lookups run in field order and stop at the first miss. If
      // both btn_scan_qr and tv_status were absent, only btn_scan_qr is reported and tv_status is
      // never searched.
      id = R.id.btn_fingerprint;
      MaterialButton btnFingerprint = ViewBindings.findChildViewById(rootView, R.id.btn_fingerprint);
      if (btnFingerprint == null) {
        break missingId;
      }

      id = R.id.btn_forgot_username;
      MaterialButton btnForgotUsername = ViewBindings.findChildViewById(rootView, R.id.btn_forgot_username);
      if (btnForgotUsername == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr;
      MaterialButton btnScanQr = ViewBindings.findChildViewById(rootView, R.id.btn_scan_qr);
      if (btnScanQr == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_new_user;
      ConstraintLayout clNewUser = ViewBindings.findChildViewById(rootView, R.id.cl_new_user);
      if (clNewUser == null) {
        break missingId;
      }

      id = R.id.cl_rootLayout;
      ConstraintLayout clRootLayout = ViewBindings.findChildViewById(rootView, R.id.cl_rootLayout);
      if (clRootLayout == null) {
        break missingId;
      }

      id = R.id.et_country_code_input;
      SCTextInputEditText etCountryCodeInput = ViewBindings.findChildViewById(rootView, R.id.et_country_code_input);
      if (etCountryCodeInput == null) {
        break missingId;
      }

      id = R.id.et_email_input;
      SCTextInputEditText etEmailInput = ViewBindings.findChildViewById(rootView, R.id.et_email_input);
      if (etEmailInput == null) {
        break missingId;
      }

      id = R.id.et_mobile_input;
      SCTextInputEditText etMobileInput = ViewBindings.findChildViewById(rootView, R.id.et_mobile_input);
      if (etMobileInput == null) {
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

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rl_loadspot;
      RelativeLayout rlLoadspot = ViewBindings.findChildViewById(rootView, R.id.rl_loadspot);
      if (rlLoadspot == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_country_code_input;
      SCTextInputLayout tvCountryCodeInput = ViewBindings.findChildViewById(rootView, R.id.tv_country_code_input);
      if (tvCountryCodeInput == null) {
        break missingId;
      }

      id = R.id.tv_email_input;
      SCTextInputLayout tvEmailInput = ViewBindings.findChildViewById(rootView, R.id.tv_email_input);
      if (tvEmailInput == null) {
        break missingId;
      }

      id = R.id.tv_join_message;
      SCTextView tvJoinMessage = ViewBindings.findChildViewById(rootView, R.id.tv_join_message);
      if (tvJoinMessage == null) {
        break missingId;
      }

      id = R.id.tv_mobile_input;
      SCTextInputLayout tvMobileInput = ViewBindings.findChildViewById(rootView, R.id.tv_mobile_input);
      if (tvMobileInput == null) {
        break missingId;
      }

      id = R.id.tv_new_user;
      SCTextView tvNewUser = ViewBindings.findChildViewById(rootView, R.id.tv_new_user);
      if (tvNewUser == null) {
        break missingId;
      }

      id = R.id.tv_or;
      SCTextView tvOr = ViewBindings.findChildViewById(rootView, R.id.tv_or);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      SCTextView tvSignIn = ViewBindings.findChildViewById(rootView, R.id.tv_sign_in);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_status;
      SCTextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. The cast happens last, so a root
      // of the wrong type surfaces as a ClassCastException rather than as a missing-view message.
      return new FragmentSigninEmailOrMobileNativeBinding((ScrollView) rootView, btnFingerprint,
          btnForgotUsername, btnScanQr, btnSubmit, clNewUser, clRootLayout, etCountryCodeInput,
          etEmailInput, etMobileInput, guidelineEnd, guidelineStart, guidelineTop, progressbar,
          rlLoadspot, space, tvCountryCodeInput, tvEmailInput, tvJoinMessage, tvMobileInput,
          tvNewUser, tvOr, tvSignIn, tvStatus);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, for
    // instance ending in id/btn_submit when the submit button was the first miss, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch only other exception types will not
    // intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
