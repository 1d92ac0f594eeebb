/*
 * Binds the views of the fragment_spot_reg_native layout to typed, final fields: input layouts and
 * their edit texts, an auto-complete text view, labels, a close image, two buttons, guidelines and
 * a barrier. An instance comes from one of the inflate overloads, which both end in bind, or from
 * calling bind directly on an inflated root. bind resolves every required id below the root in one
 * fixed order. It returns a binding only when all are found and otherwise throws with the name of
 * the first missing id, so callers never receive a partly filled binding.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Built only by bind, since the constructor is private. All public fields are final and non-null
 * after construction, so code holding a binding can use any field without a null check.
 */
public final class FragmentSpotRegNativeBinding {
  /**
   * Top-level view of the layout, reachable only through getRoot(). bind casts it to
   * NestedScrollView, so inflating or binding a tree with a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barrier is a ConstraintLayout helper that positions other views. It is still bound and
   * required, so removing it from the layout makes bind throw even if no code reads this field.
   */
  @NonNull
  public final Barrier barrierUsername;

  @NonNull
  public final MaterialButton btnSignUpAlt;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Declared as the platform AutoCompleteTextView, so the view with id email_spinner must be that
   * class or a subclass of it. Any other class fails at the assignment in bind.
   */
  @NonNull
  public final AutoCompleteTextView emailSpinner;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SCTextView textPolicy;

  /**
   * Each tiet field is looked up by its own id, separately from the til views. Both views of every
   * pair must exist in the layout, and either can be used directly.
   */
  @NonNull
  public final SCTextInputEditText tietCountryCode;

  @NonNull
  public final SCTextInputEditText tietEmail;

  @NonNull
  public final SCTextInputEditText tietFirstName;

  @NonNull
  public final SCTextInputEditText tietLastName;

  @NonNull
  public final SCTextInputEditText tietMobile;

  @NonNull
  public final SCTextInputLayout tilCountryCode;

  @NonNull
  public final SCTextInputLayout tilEmail;

  /**
   * Unlike the other til fields, this one has no tiet counterpart among this binding's fields.
   * Only the layout view itself is required.
   */
  @NonNull
  public final SCTextInputLayout tilEmailDomain;

  @NonNull
  public final SCTextInputLayout tilFirstName;

  @NonNull
  public final SCTextInputLayout tilLastName;

  @NonNull
  public final SCTextInputLayout tilMobile;

  @NonNull
  public final SCTextView tvMsgUsername;

  @NonNull
  public final SCTextView tvOr;

  @NonNull
  public final SCTextView tvSignUpWith;

  @NonNull
  public final SCTextView tvSpotName;

  /**
   * Assigns the views bind has already verified, with no checks of its own. The parameter order
   * must match the argument order in bind, because many parameters share a type and a swap would
   * still compile.
   */
  private FragmentSpotRegNativeBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrierUsername, @NonNull MaterialButton btnSignUpAlt,
      @NonNull LoadingButton btnSubmit, @NonNull ConstraintLayout clRoot,
      @NonNull AutoCompleteTextView emailSpinner, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineMid, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivClose, @NonNull SCTextView textPolicy,
      @NonNull SCTextInputEditText tietCountryCode, @NonNull SCTextInputEditText tietEmail,
      @NonNull SCTextInputEditText tietFirstName, @NonNull SCTextInputEditText tietLastName,
      @NonNull SCTextInputEditText tietMobile, @NonNull SCTextInputLayout tilCountryCode,
      @NonNull SCTextInputLayout tilEmail, @NonNull SCTextInputLayout tilEmailDomain,
      @NonNull SCTextInputLayout tilFirstName, @NonNull SCTextInputLayout tilLastName,
      @NonNull SCTextInputLayout tilMobile, @NonNull SCTextView tvMsgUsername,
      @NonNull SCTextView tvOr, @NonNull SCTextView tvSignUpWith, @NonNull SCTextView tvSpotName) {
    this.rootView = rootView;
    this.barrierUsername = barrierUsername;
    this.btnSignUpAlt = btnSignUpAlt;
    this.btnSubmit = btnSubmit;
    this.clRoot = clRoot;
    this.emailSpinner = emailSpinner;
    this.guidelineEnd = guidelineEnd;
    this.guidelineMid = guidelineMid;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.textPolicy = textPolicy;
    this.tietCountryCode = tietCountryCode;
    this.tietEmail = tietEmail;
    this.tietFirstName = tietFirstName;
    this.tietLastName = tietLastName;
    this.tietMobile = tietMobile;
    this.tilCountryCode = tilCountryCode;
    this.tilEmail = tilEmail;
    this.tilEmailDomain = tilEmailDomain;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilMobile = tilMobile;
    this.tvMsgUsername = tvMsgUsername;
    this.tvOr = tvOr;
    this.tvSignUpWith = tvSignUpWith;
    this.tvSpotName = tvSpotName;
  }

  /**
   * Returns the same root object that bind received, whose descendants all the fields point into.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment. The root's layout params from the layout file are
   * therefore not applied until a parent is chosen.
   */
  @NonNull
  public static FragmentSpotRegNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpotRegNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflating with true would return parent instead
    // of the layout's root, and bind must start from the root itself.
    View root = inflater.inflate(R.layout.fragment_spot_reg_native, parent, false);
    // Attaching happens after inflation by an explicit addView. Passing true with a null parent
    // throws NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a NestedScrollView containing every required id. Lookups
   * follow the field order, so if tv_or and tv_spot_name were both missing, only tv_or would be
   * reported, because it is checked first.
   */
  @NonNull
  public static FragmentSpotRegNativeBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.barrier_username;
      // findChildViewById returns a generic type, so this assignment casts to Barrier. A view
      // carrying this id but of another class fails with ClassCastException instead of taking the
      // missing-view path.
      Barrier barrierUsername = ViewBindings.findChildViewById(rootView, id);
      if (barrierUsername == null) {
        break missingId;
      }

      id = R.id.btn_sign_up_alt;
      MaterialButton btnSignUpAlt = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUpAlt == null) {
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

      id = R.id.email_spinner;
      AutoCompleteTextView emailSpinner = ViewBindings.findChildViewById(rootView, id);
      if (emailSpinner == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_mid;
      Guideline guidelineMid = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMid == null) {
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

      id = R.id.text_policy;
      SCTextView textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) {
        break missingId;
      }

      // The edit texts are looked up from the root by their own ids, so they are found even when
      // nested inside other views, not only as direct children.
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

      id = R.id.tiet_first_name;
      SCTextInputEditText tietFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tietFirstName == null) {
        break missingId;
      }

      id = R.id.tiet_last_name;
      SCTextInputEditText tietLastName = ViewBindings.findChildViewById(rootView, id);
      if (tietLastName == null) {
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

      id = R.id.til_email_domain;
      SCTextInputLayout tilEmailDomain = ViewBindings.findChildViewById(rootView, id);
      if (tilEmailDomain == null) {
        break missingId;
      }

      id = R.id.til_first_name;
      SCTextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.til_last_name;
      SCTextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.til_mobile;
      SCTextInputLayout tilMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilMobile == null) {
        break missingId;
      }

      id = R.id.tv_msg_username;
      SCTextView tvMsgUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgUsername == null) {
        break missingId;
      }

      id = R.id.tv_or;
      SCTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_sign_up_with;
      SCTextView tvSignUpWith = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpWith == null) {
        break missingId;
      }

      id = R.id.tv_spot_name;
      SCTextView tvSpotName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotName == null) {
        break missingId;
      }

      // Only reachable once all lookups have returned non-null, which is what lets every
      // constructor parameter be treated as @NonNull.
      return new FragmentSpotRegNativeBinding((NestedScrollView) rootView, barrierUsername,
          btnSignUpAlt, btnSubmit, clRoot, emailSpinner, guidelineEnd, guidelineMid, guidelineStart,
          guidelineTop, ivClose, textPolicy, tietCountryCode, tietEmail, tietFirstName, tietLastName,
          tietMobile, tilCountryCode, tilEmail, tilEmailDomain, tilFirstName, tilLastName, tilMobile,
          tvMsgUsername, tvOr, tvSignUpWith, tvSpotName);
    }
    // id still holds the value set just before the failed lookup. getResourceName converts it to a
    // name like package:id/tv_spot_name, so the message identifies the layout entry rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised here instead of returning null. A layout that lacks any
    // required view therefore fails when bind is called, not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
