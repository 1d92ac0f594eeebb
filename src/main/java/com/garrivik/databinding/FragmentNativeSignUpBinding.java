/*
 * Gives typed references to the views of the sign-up layout, whose root is a ScrollView, so
 * callers use fields instead of repeated id lookups. Callers either inflate the layout with one of
 * the two inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which looks up each id under the root and throws a NullPointerException naming the first id it
 * cannot find. The included header gets its own binding object, and every field is final and set
 * once by the private constructor.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

/**
 * Instances come only from bind, because the constructor is private. A binding that exists
 * therefore holds a non-null reference for every field.
 */
public final class FragmentNativeSignUpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The cast in bind guarantees it is a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout Barrier, positioned by the edges of the views it references. It is bound
   * like any other view that has an id.
   */
  @NonNull
  public final Barrier barrierUsername;

  @NonNull
  public final MaterialButton btnSignUpAlt;

  @NonNull
  public final SCTextView confirmPinHint;

  @NonNull
  public final PinTextView confirmPinView;

  @NonNull
  public final SCTextInputEditText countryCodeInputEditText;

  @NonNull
  public final SCTextInputLayout countryCodeInputLayout;

  /**
   * Declared as an AutoCompleteTextView despite its name, so code that uses it must treat it as a
   * text field with suggestions.
   */
  @NonNull
  public final AutoCompleteTextView emailSpinner;

  @NonNull
  public final SCTextInputEditText firstNameInputEditText;

  @NonNull
  public final SCTextInputLayout firstNameInputLayout;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view the layout lists as a
   * member, so code that sets those members' visibility one by one can be overridden by the group.
   */
  @NonNull
  public final Group grpPinView;

  /**
   * The four Guideline fields are invisible positioning helpers that other views constrain
   * against.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * A nested binding rather than a View. Use header.getRoot() to reach the included view itself.
   */
  @NonNull
  public final NativeOnBoardingHeaderBinding header;

  @NonNull
  public final SCTextInputEditText lastNameInputEditText;

  @NonNull
  public final SCTextInputLayout lastNameInputLayout;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final SCTextInputEditText mobileInputEditText;

  @NonNull
  public final SCTextInputLayout mobileInputLayout;

  @NonNull
  public final SCTextView passwordHint;

  @NonNull
  public final SCTextView pinHint;

  @NonNull
  public final PinTextView pinView;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final SCTextView textPolicy;

  @NonNull
  public final SCTextInputEditText tietEmail;

  @NonNull
  public final SCTextInputLayout tilEmail;

  @NonNull
  public final SCTextInputLayout tilEmailDomain;

  @NonNull
  public final SCTextView tvOr;

  @NonNull
  public final SCTextView usernameHintTextView;

  /**
   * Several parameters share a type (eight SCTextInputEditText or SCTextInputLayout, six
   * SCTextView), so the argument order in bind must match this list exactly. A swap would compile
   * but attach fields to the wrong views.
   */
  private FragmentNativeSignUpBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrierUsername, @NonNull MaterialButton btnSignUpAlt,
      @NonNull SCTextView confirmPinHint, @NonNull PinTextView confirmPinView,
      @NonNull SCTextInputEditText countryCodeInputEditText,
      @NonNull SCTextInputLayout countryCodeInputLayout,
      @NonNull AutoCompleteTextView emailSpinner,
      @NonNull SCTextInputEditText firstNameInputEditText,
      @NonNull SCTextInputLayout firstNameInputLayout, @NonNull Group grpPinView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineMid,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull NativeOnBoardingHeaderBinding header,
      @NonNull SCTextInputEditText lastNameInputEditText,
      @NonNull SCTextInputLayout lastNameInputLayout, @NonNull ConstraintLayout layoutRoot,
      @NonNull SCTextInputEditText mobileInputEditText,
      @NonNull SCTextInputLayout mobileInputLayout, @NonNull SCTextView passwordHint,
      @NonNull SCTextView pinHint, @NonNull PinTextView pinView,
      @NonNull LoadingButton submitButton, @NonNull SCTextView textPolicy,
      @NonNull SCTextInputEditText tietEmail, @NonNull SCTextInputLayout tilEmail,
      @NonNull SCTextInputLayout tilEmailDomain, @NonNull SCTextView tvOr,
      @NonNull SCTextView usernameHintTextView) {
    this.rootView = rootView;
    this.barrierUsername = barrierUsername;
    this.btnSignUpAlt = btnSignUpAlt;
    this.confirmPinHint = confirmPinHint;
    this.confirmPinView = confirmPinView;
    this.countryCodeInputEditText = countryCodeInputEditText;
    this.countryCodeInputLayout = countryCodeInputLayout;
    this.emailSpinner = emailSpinner;
    this.firstNameInputEditText = firstNameInputEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.grpPinView = grpPinView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineMid = guidelineMid;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.lastNameInputEditText = lastNameInputEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.layoutRoot = layoutRoot;
    this.mobileInputEditText = mobileInputEditText;
    this.mobileInputLayout = mobileInputLayout;
    this.passwordHint = passwordHint;
    this.pinHint = pinHint;
    this.pinView = pinView;
    this.submitButton = submitButton;
    this.textPolicy = textPolicy;
    this.tietEmail = tietEmail;
    this.tilEmail = tilEmail;
    this.tilEmailDomain = tilEmailDomain;
    this.tvOr = tvOr;
    this.usernameHintTextView = usernameHintTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // This is the view a fragment should return as its content, since every other field lives
    // inside it.
    return rootView;
  }

  @NonNull
  public static FragmentNativeSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from XML are not resolved against any
    // container, and the returned tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is left to the lines below, so the inflated root is returned rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_native_sign_up, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeSignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break leaves this labeled block without reaching the constructor call and falls through
    // to the throw below, with id still holding the lookup that failed.
    missingId: {
      // Ids are checked in this fixed order, and only the first missing one is reported. If both
      // pin_hint and tv_or are absent, the message names pin_hint.
      id = R.id.barrier_username;
      Barrier barrierUsername = ViewBindings.findChildViewById(rootView, id);
      if (barrierUsername == null) {
        break missingId;
      }

      id = R.id.btn_sign_up_alt;
      MaterialButton btnSignUpAlt = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUpAlt == null) {
        break missingId;
      }

      id = R.id.confirm_pin_hint;
      SCTextView confirmPinHint = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinHint == null) {
        break missingId;
      }

      id = R.id.confirm_pin_view;
      PinTextView confirmPinView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinView == null) {
        break missingId;
      }

      id = R.id.country_code_input_edit_text;
      SCTextInputEditText countryCodeInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeInputEditText == null) {
        break missingId;
      }

      id = R.id.country_code_input_layout;
      SCTextInputLayout countryCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.email_spinner;
      AutoCompleteTextView emailSpinner = ViewBindings.findChildViewById(rootView, id);
      if (emailSpinner == null) {
        break missingId;
      }

      id = R.id.first_name_input_edit_text;
      SCTextInputEditText firstNameInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputEditText == null) {
        break missingId;
      }

      id = R.id.first_name_input_layout;
      SCTextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.grp_pin_view;
      Group grpPinView = ViewBindings.findChildViewById(rootView, id);
      if (grpPinView == null) {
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

      id = R.id.header;
      // Fetched as a plain View because its binding class takes a View and resolves the header's
      // own children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception it throws leaves this method before
      // later ids are checked.
      NativeOnBoardingHeaderBinding headerBinding = NativeOnBoardingHeaderBinding.bind(header);

      id = R.id.last_name_input_edit_text;
      SCTextInputEditText lastNameInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputEditText == null) {
        break missingId;
      }

      id = R.id.last_name_input_layout;
      SCTextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.mobile_input_edit_text;
      SCTextInputEditText mobileInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileInputEditText == null) {
        break missingId;
      }

      id = R.id.mobile_input_layout;
      SCTextInputLayout mobileInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileInputLayout == null) {
        break missingId;
      }

      id = R.id.password_hint;
      SCTextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.pin_hint;
      SCTextView pinHint = ViewBindings.findChildViewById(rootView, id);
      if (pinHint == null) {
        break missingId;
      }

      id = R.id.pin_view;
      PinTextView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.text_policy;
      SCTextView textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) {
        break missingId;
      }

      id = R.id.tiet_email;
      SCTextInputEditText tietEmail = ViewBindings.findChildViewById(rootView, id);
      if (tietEmail == null) {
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

      id = R.id.tv_or;
      SCTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.username_hint_text_view;
      SCTextView usernameHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameHintTextView == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null views. The cast throws ClassCastException
      // if the root is not a ScrollView.
      return new FragmentNativeSignUpBinding((ScrollView) rootView, barrierUsername, btnSignUpAlt,
          confirmPinHint, confirmPinView, countryCodeInputEditText, countryCodeInputLayout,
          emailSpinner, firstNameInputEditText, firstNameInputLayout, grpPinView, guidelineEnd,
          guidelineMid, guidelineStart, guidelineTop, headerBinding, lastNameInputEditText,
          lastNameInputLayout, layoutRoot, mobileInputEditText, mobileInputLayout, passwordHint,
          pinHint, pinView, submitButton, textPolicy, tietEmail, tilEmail, tilEmailDomain, tvOr,
          usernameHintTextView);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, for example
    // com.garrivik:id/tv_or.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch this type will see a missing view as
    // a null failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
