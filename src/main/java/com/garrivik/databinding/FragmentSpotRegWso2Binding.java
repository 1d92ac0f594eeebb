/*
 * Wraps the view tree of the fragment_spot_reg_wso2 layout and gives typed access to its
 * twenty-five named child views. An instance comes from inflate, which builds the tree from the
 * layout resource and then defers to bind, or from bind directly on a tree that already exists.
 * bind looks up each child by id in a fixed order and throws NullPointerException naming the first
 * id it cannot find. Otherwise it passes every view to the private constructor, so no instance
 * exists with a field left unset. The NestedScrollView root is reachable only through getRoot.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.MaterialSpinner;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for its whole life.
 */
public final class FragmentSpotRegWso2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed view to NestedScrollView, so a
   * tree with any other root type fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is a view found by id beneath the root. None can be null after
   * construction, because bind throws before calling the constructor when any lookup misses.
   */
  @NonNull
  public final MaterialButton btnSignUpAlt;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ConstraintLayout clRoot;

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
  public final ImageView ivSpotLogo;

  @NonNull
  public final MaterialSpinner msEmailDomain;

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

  @NonNull
  public final SCTextInputLayout tilFirstName;

  @NonNull
  public final SCTextInputLayout tilLastName;

  @NonNull
  public final SCTextInputLayout tilMobile;

  @NonNull
  public final SCTextView tvDomainName;

  @NonNull
  public final SCTextView tvMsgUsername;

  @NonNull
  public final SCTextView tvOr;

  @NonNull
  public final SCTextView tvSignUpWith;

  @NonNull
  public final SCTextView tvSpotName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It stores the references as given, with no further checks.
   */
  private FragmentSpotRegWso2Binding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnSignUpAlt, @NonNull LoadingButton btnSubmit,
      @NonNull ConstraintLayout clRoot, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineMid, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivClose, @NonNull ImageView ivSpotLogo,
      @NonNull MaterialSpinner msEmailDomain, @NonNull SCTextInputEditText tietCountryCode,
      @NonNull SCTextInputEditText tietEmail, @NonNull SCTextInputEditText tietFirstName,
      @NonNull SCTextInputEditText tietLastName, @NonNull SCTextInputEditText tietMobile,
      @NonNull SCTextInputLayout tilCountryCode, @NonNull SCTextInputLayout tilEmail,
      @NonNull SCTextInputLayout tilFirstName, @NonNull SCTextInputLayout tilLastName,
      @NonNull SCTextInputLayout tilMobile, @NonNull SCTextView tvDomainName,
      @NonNull SCTextView tvMsgUsername, @NonNull SCTextView tvOr,
      @NonNull SCTextView tvSignUpWith, @NonNull SCTextView tvSpotName) {
    this.rootView = rootView;
    this.btnSignUpAlt = btnSignUpAlt;
    this.btnSubmit = btnSubmit;
    this.clRoot = clRoot;
    this.guidelineEnd = guidelineEnd;
    this.guidelineMid = guidelineMid;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.ivSpotLogo = ivSpotLogo;
    this.msEmailDomain = msEmailDomain;
    this.tietCountryCode = tietCountryCode;
    this.tietEmail = tietEmail;
    this.tietFirstName = tietFirstName;
    this.tietLastName = tietLastName;
    this.tietMobile = tietMobile;
    this.tilCountryCode = tilCountryCode;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilMobile = tilMobile;
    this.tvDomainName = tvDomainName;
    this.tvMsgUsername = tvMsgUsername;
    this.tvOr = tvOr;
    this.tvSignUpWith = tvSignUpWith;
    this.tvSpotName = tvSpotName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the inflater has no parent from which to build the root's LayoutParams,
   * and nothing is attached, so the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentSpotRegWso2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the root.
   */
  @NonNull
  public static FragmentSpotRegWso2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams suited to
    // parent's type without adding the view. With true, the inflater would return parent instead
    // of the layout's root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_spot_reg_wso2, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, so it keeps the LayoutParams computed above.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first miss ends the search. For example, if both
   * btn_submit and tv_or are absent, the message names btn_submit, since it is checked first.
   */
  @NonNull
  public static FragmentSpotRegWso2Binding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it below.
    int id;
    // The block ends normally only through the return at its bottom. Every break skips that return
    // and falls to the error path, with id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.btn_sign_up_alt;
      // findChildViewById searches the views beneath rootView, not rootView itself. Assigning the
      // result to a typed local casts it, so a view with this id but an incompatible class throws
      // ClassCastException instead of reaching the null branch.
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

      id = R.id.iv_spot_logo;
      ImageView ivSpotLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotLogo == null) {
        break missingId;
      }

      id = R.id.ms_email_domain;
      MaterialSpinner msEmailDomain = ViewBindings.findChildViewById(rootView, id);
      if (msEmailDomain == null) {
        break missingId;
      }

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

      id = R.id.tv_domain_name;
      SCTextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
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

      // Even when every child is present, this cast throws ClassCastException if the root is not a
      // NestedScrollView.
      return new FragmentSpotRegWso2Binding((NestedScrollView) rootView, btnSignUpAlt, btnSubmit,
          clRoot, guidelineEnd, guidelineMid, guidelineStart, guidelineTop, ivClose, ivSpotLogo,
          msEmailDomain, tietCountryCode, tietEmail, tietFirstName, tietLastName, tietMobile,
          tilCountryCode, tilEmail, tilFirstName, tilLastName, tilMobile, tvDomainName,
          tvMsgUsername, tvOr, tvSignUpWith, tvSpotName);
    }
    // Runs only on the failure path. It turns the numeric id into its full resource name, of the
    // form package:id/btn_submit, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore surfaces as a NullPointerException that names the absent view's
    // resource, rather than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
