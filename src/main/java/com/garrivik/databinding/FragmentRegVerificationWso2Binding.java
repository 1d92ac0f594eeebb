/*
 * Binds the registration verification layout, whose root is a ScrollView, to typed fields that
 * each hold one required child view. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing root to bind. Both routes end in bind, which looks up every child
 * by id and builds the binding only when all are found. If any lookup fails, no binding is created
 * and the resource name of the first missing id is reported.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentRegVerificationWso2Binding implements ViewBinding {
  /**
   * Held privately and returned through getRoot; all the public fields are views found beneath
   * this root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * The three guidelines are ConstraintLayout positioning helpers; they are bound so code can read
   * or move them at run time.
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

  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter;
   * each public field is set once here and never reassigned.
   */
  private FragmentRegVerificationWso2Binding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnResend, @NonNull LoadingButton btnSubmit,
      @NonNull ConstraintLayout clRoot, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivClose, @NonNull ImageView ivSpotLogo,
      @NonNull SCTextView registerAgain, @NonNull SCTextInputEditText tietVerificationCode,
      @NonNull SCTextInputLayout tilVerificationCode, @NonNull SCTextView tvApprovedMsg,
      @NonNull SCTextView tvLinkNotReceived, @NonNull SCTextView tvLinkSentMsg,
      @NonNull SCTextView tvLinkSentTo, @NonNull SCTextView tvSpotName,
      @NonNull SCTextView tvVerify, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSubmit = btnSubmit;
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
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same object bind received; the cast in bind guarantees it is a ScrollView.
    return rootView;
  }

  @NonNull
  public static FragmentRegVerificationWso2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_* attributes against,
    // and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegVerificationWso2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that inflate returns the layout root instead of the parent; a
    // non-null parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_reg_verification_wso2, parent, false);
    if (attachToParent) {
      // Attachment is done here by hand, so parent must be non-null whenever attachToParent is
      // true, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegVerificationWso2Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that could not be found.
    int id;
    // Lookups run in field order, and any failed check breaks out of this labeled block, skipping
    // the return and reaching the error path. For example, if tv_link_sent_to is absent, the
    // lookups before it succeed, id is left at R.id.tv_link_sent_to, and the lookups after it
    // never run.
    missingId: {
      id = R.id.btn_resend;
      // findChildViewById searches the descendants of rootView and returns null when nothing has
      // the id. The generic result is cast to the declared type when assigned, so a view with the
      // right id but the wrong class throws ClassCastException instead of being reported as
      // missing.
      MaterialButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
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

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_spot_logo;
      ImageView ivSpotLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotLogo == null) {
        break missingId;
      }

      id = R.id.register_again;
      SCTextView registerAgain = ViewBindings.findChildViewById(rootView, id);
      if (registerAgain == null) {
        break missingId;
      }

      id = R.id.tiet_verification_code;
      SCTextInputEditText tietVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tietVerificationCode == null) {
        break missingId;
      }

      id = R.id.til_verification_code;
      SCTextInputLayout tilVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tilVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_approved_msg;
      SCTextView tvApprovedMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedMsg == null) {
        break missingId;
      }

      id = R.id.tv_link_not_received;
      SCTextView tvLinkNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkNotReceived == null) {
        break missingId;
      }

      id = R.id.tv_link_sent_msg;
      SCTextView tvLinkSentMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkSentMsg == null) {
        break missingId;
      }

      id = R.id.tv_link_sent_to;
      SCTextView tvLinkSentTo = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkSentTo == null) {
        break missingId;
      }

      id = R.id.tv_spot_name;
      SCTextView tvSpotName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotName == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      SCTextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; rootView itself must be a ScrollView,
      // or this cast throws.
      return new FragmentRegVerificationWso2Binding((ScrollView) rootView, btnResend, btnSubmit,
          clRoot, guidelineEnd, guidelineStart, guidelineTop, ivClose, ivSpotLogo, registerAgain,
          tietVerificationCode, tilVerificationCode, tvApprovedMsg, tvLinkNotReceived,
          tvLinkSentMsg, tvLinkSentTo, tvSpotName, tvVerify, viewBg);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException, matching the non-null contract of every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
