/*
 * Binds the hybrid_fragment_forgot_username layout to typed final fields. Its ConstraintLayout
 * root holds a submit button, a Group, three guidelines, four text input layouts, four edit texts
 * and four text views. inflate creates the root and always goes through bind. bind checks all
 * seventeen children in a fixed order and either builds the binding or throws naming the first
 * absent id. Every field except rootView comes from a lookup, so a layout change that drops or
 * renames any of these ids makes bind fail.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class HybridFragmentForgotUsernameBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnSubmit;

  /**
   * A ConstraintLayout Group is itself a view in the hierarchy, so it is looked up and required
   * like any other child.
   */
  @NonNull
  public final Group grpUsername;

  /**
   * Guidelines are never drawn, but they must still be present in the layout or bind throws.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Each tiet field is looked up separately from its til wrapper; bind does not check that one
   * sits inside the other.
   */
  @NonNull
  public final SCTextInputEditText tietCountryCode;

  @NonNull
  public final SCTextInputEditText tietEmail;

  @NonNull
  public final SCTextInputEditText tietEmployeeCode;

  @NonNull
  public final SCTextInputEditText tietMobile;

  @NonNull
  public final SCTextInputLayout tilCountryCode;

  @NonNull
  public final SCTextInputLayout tilEmail;

  @NonNull
  public final SCTextInputLayout tilEmployeeCode;

  @NonNull
  public final SCTextInputLayout tilMobile;

  @NonNull
  public final SCTextView tvOr;

  @NonNull
  public final SCTextView tvOrEc;

  @NonNull
  public final SCTextView tvTitle;

  @NonNull
  public final SCTextView tvUsernameMsg;

  /**
   * Receives the views already checked by bind, in the same order as the lookups there.
   */
  private HybridFragmentForgotUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnSubmit, @NonNull Group grpUsername,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull SCTextInputEditText tietCountryCode,
      @NonNull SCTextInputEditText tietEmail, @NonNull SCTextInputEditText tietEmployeeCode,
      @NonNull SCTextInputEditText tietMobile, @NonNull SCTextInputLayout tilCountryCode,
      @NonNull SCTextInputLayout tilEmail, @NonNull SCTextInputLayout tilEmployeeCode,
      @NonNull SCTextInputLayout tilMobile, @NonNull SCTextView tvOr,
      @NonNull SCTextView tvOrEc, @NonNull SCTextView tvTitle,
      @NonNull SCTextView tvUsernameMsg) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.grpUsername = grpUsername;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.tietCountryCode = tietCountryCode;
    this.tietEmail = tietEmail;
    this.tietEmployeeCode = tietEmployeeCode;
    this.tietMobile = tietMobile;
    this.tilCountryCode = tilCountryCode;
    this.tilEmail = tilEmail;
    this.tilEmployeeCode = tilEmployeeCode;
    this.tilMobile = tilMobile;
    this.tvOr = tvOr;
    this.tvOrEc = tvOrEc;
    this.tvTitle = tvTitle;
    this.tvUsernameMsg = tvUsernameMsg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridFragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridFragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the ConstraintLayout root bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.hybrid_fragment_forgot_username, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridFragmentForgotUsernameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of this block, so when several ids are missing only the first in
      // this order is reported.
      id = R.id.btn_submit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.grp_username;
      Group grpUsername = ViewBindings.findChildViewById(rootView, id);
      if (grpUsername == null) {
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

      // The four edit texts are checked before any of the four layouts, so a layout missing both
      // tiet_mobile and til_country_code reports tiet_mobile.
      id = R.id.tiet_country_code;
      SCTextInputEditText tietCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tietCountryCode == null) {
        break missingId;
      }

      id = R.id.tiet_email;
      SCTextInputEditText tietEmail = ViewBindings.findChildViewById(rootView, id);
      if (tietEmail == null) {
        break missingId;
      }

      id = R.id.tiet_employee_code;
      SCTextInputEditText tietEmployeeCode = ViewBindings.findChildViewById(rootView, id);
      if (tietEmployeeCode == null) {
        break missingId;
      }

      id = R.id.tiet_mobile;
      SCTextInputEditText tietMobile = ViewBindings.findChildViewById(rootView, id);
      if (tietMobile == null) {
        break missingId;
      }

      id = R.id.til_country_code;
      SCTextInputLayout tilCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCountryCode == null) {
        break missingId;
      }

      id = R.id.til_email;
      SCTextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_employee_code;
      SCTextInputLayout tilEmployeeCode = ViewBindings.findChildViewById(rootView, id);
      if (tilEmployeeCode == null) {
        break missingId;
      }

      id = R.id.til_mobile;
      SCTextInputLayout tilMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilMobile == null) {
        break missingId;
      }

      id = R.id.tv_or;
      SCTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_or_ec;
      SCTextView tvOrEc = ViewBindings.findChildViewById(rootView, id);
      if (tvOrEc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SCTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username_msg;
      SCTextView tvUsernameMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameMsg == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The root is cast to ConstraintLayout
      // here, so a root of another type throws ClassCastException at this point, after every child
      // check has passed.
      return new HybridFragmentForgotUsernameBinding((ConstraintLayout) rootView, btnSubmit,
          grpUsername, guidelineEnd, guidelineStart, guidelineTop, tietCountryCode, tietEmail,
          tietEmployeeCode, tietMobile, tilCountryCode, tilEmail, tilEmployeeCode, tilMobile, tvOr,
          tvOrEc, tvTitle, tvUsernameMsg);
    }
    // getResourceName turns the numeric id back into a package:type/name string for the message.
    // For example, a missing tv_username_msg gives a name ending in id/tv_username_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
