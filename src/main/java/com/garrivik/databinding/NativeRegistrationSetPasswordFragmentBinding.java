/*
 * Inflates or wraps the native_registration_set_password_fragment layout, a ScrollView holding
 * name and password input fields, validation texts, a step progress view and a submit button, and
 * resolves them into typed fields. The inflate overloads build the tree and pass it to bind. bind
 * looks up twenty-three ids one after another under the root and stops at the first miss. When all
 * are found, the private constructor stores them in public final fields and keeps the root for
 * getRoot. A missing id ends in a NullPointerException that names the resource, so layout and
 * binding must keep the same ids and view types.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.garrivik.R;
import com.garrivik.milestone.views.SCStepProgressView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class NativeRegistrationSetPasswordFragmentBinding implements ViewBinding {
  /**
   * This is the layout's top element, cast to ScrollView in bind and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * close_button is also an id in the onboarding header layout. Lookups here search only beneath
   * this binding's own root, so the two do not clash.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Each text input comes as a pair: the edit text that holds the typed value and the layout that
   * wraps it. The two are looked up by separate ids and stored in separate fields, here for the
   * confirm, first-name, last-name and password entries.
   */
  @NonNull
  public final SCTextInputEditText confirmPasswordInputEditText;

  @NonNull
  public final SCTextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final SCTextView createPasswordText;

  @NonNull
  public final SCTextInputEditText firstNameInputEditText;

  @NonNull
  public final SCTextInputLayout firstNameInputLayout;

  /**
   * The three guidelines are found like ordinary views, so removing one from the layout makes bind
   * throw even though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final SCTextInputEditText lastNameInputEditText;

  @NonNull
  public final SCTextInputLayout lastNameInputLayout;

  @NonNull
  public final SCTextInputEditText passwordInputEditText;

  @NonNull
  public final SCTextInputLayout passwordInputLayout;

  @NonNull
  public final SCTextView passwordRulesText;

  @NonNull
  public final SCTextView registerText;

  @NonNull
  public final SCStepProgressView stepProgress;

  /**
   * This is typed as LoadingButton, not a plain button, so the layout's submit_button element must
   * be that class or a subclass. Otherwise the typed assignment from findChildViewById fails with
   * ClassCastException.
   */
  @NonNull
  public final LoadingButton submitButton;

  /**
   * These five texts sit alongside viewPasswordValidation, a ChipGroup. All six are required, and
   * bind fails if any one is absent.
   */
  @NonNull
  public final SCTextView tvValidationLowercase;

  @NonNull
  public final SCTextView tvValidationNumber;

  @NonNull
  public final SCTextView tvValidationRange;

  @NonNull
  public final SCTextView tvValidationSpecial;

  @NonNull
  public final SCTextView tvValidationUppercase;

  @NonNull
  public final ChipGroup viewPasswordValidation;

  /**
   * Arguments arrive in the same alphabetical order as the fields. bind passes them positionally,
   * so reordering parameters here without changing the call in bind would swap views of the same
   * type without any error at compile time.
   */
  private NativeRegistrationSetPasswordFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ImageView closeButton, @NonNull SCTextInputEditText confirmPasswordInputEditText,
      @NonNull SCTextInputLayout confirmPasswordInputLayout,
      @NonNull SCTextView createPasswordText, @NonNull SCTextInputEditText firstNameInputEditText,
      @NonNull SCTextInputLayout firstNameInputLayout, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull SCTextInputEditText lastNameInputEditText,
      @NonNull SCTextInputLayout lastNameInputLayout,
      @NonNull SCTextInputEditText passwordInputEditText,
      @NonNull SCTextInputLayout passwordInputLayout, @NonNull SCTextView passwordRulesText,
      @NonNull SCTextView registerText, @NonNull SCStepProgressView stepProgress,
      @NonNull LoadingButton submitButton, @NonNull SCTextView tvValidationLowercase,
      @NonNull SCTextView tvValidationNumber, @NonNull SCTextView tvValidationRange,
      @NonNull SCTextView tvValidationSpecial, @NonNull SCTextView tvValidationUppercase,
      @NonNull ChipGroup viewPasswordValidation) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmPasswordInputEditText = confirmPasswordInputEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.createPasswordText = createPasswordText;
    this.firstNameInputEditText = firstNameInputEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.lastNameInputEditText = lastNameInputEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.passwordInputEditText = passwordInputEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordRulesText = passwordRulesText;
    this.registerText = registerText;
    this.stepProgress = stepProgress;
    this.submitButton = submitButton;
    this.tvValidationLowercase = tvValidationLowercase;
    this.tvValidationNumber = tvValidationNumber;
    this.tvValidationRange = tvValidationRange;
    this.tvValidationSpecial = tvValidationSpecial;
    this.tvValidationUppercase = tvValidationUppercase;
    this.viewPasswordValidation = viewPasswordValidation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeRegistrationSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and false, so the root is created detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeRegistrationSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can build layout params, but attachToRoot stays false.
    // Attaching is decided only by the check below.
    View root = inflater.inflate(R.layout.native_registration_set_password_fragment, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeRegistrationSetPasswordFragmentBinding bind(@NonNull View rootView) {
    // On a failed lookup, id still holds the missing view's id for the error message.
    int id;
    // Lookups follow field order, from close_button through view_password_validation. If
    // password_input_layout and submit_button are both missing, only password_input_layout is
    // reported because the block exits there.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The edit text is looked up before its wrapping layout. A layout that keeps the wrapper but
      // drops the inner edit text therefore reports confirm_password_input_edit_text.
      id = R.id.confirm_password_input_edit_text;
      SCTextInputEditText confirmPasswordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.confirm_password_input_layout;
      SCTextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.create_password_text;
      SCTextView createPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordText == null) {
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

      id = R.id.password_input_edit_text;
      SCTextInputEditText passwordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      SCTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.password_rules_text;
      SCTextView passwordRulesText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRulesText == null) {
        break missingId;
      }

      id = R.id.register_text;
      SCTextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.step_progress;
      SCStepProgressView stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tv_validation_lowercase;
      SCTextView tvValidationLowercase = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationLowercase == null) {
        break missingId;
      }

      id = R.id.tv_validation_number;
      SCTextView tvValidationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationNumber == null) {
        break missingId;
      }

      id = R.id.tv_validation_range;
      SCTextView tvValidationRange = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationRange == null) {
        break missingId;
      }

      id = R.id.tv_validation_special;
      SCTextView tvValidationSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationSpecial == null) {
        break missingId;
      }

      id = R.id.tv_validation_uppercase;
      SCTextView tvValidationUppercase = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationUppercase == null) {
        break missingId;
      }

      id = R.id.view_password_validation;
      ChipGroup viewPasswordValidation = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordValidation == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all twenty-three lookups succeed. A root of another
      // type fails here with ClassCastException, not the missing-view message.
      return new NativeRegistrationSetPasswordFragmentBinding((ScrollView) rootView, closeButton,
          confirmPasswordInputEditText, confirmPasswordInputLayout, createPasswordText,
          firstNameInputEditText, firstNameInputLayout, guidelineEnd, guidelineStart, guidelineTop,
          lastNameInputEditText, lastNameInputLayout, passwordInputEditText, passwordInputLayout,
          passwordRulesText, registerText, stepProgress, submitButton, tvValidationLowercase,
          tvValidationNumber, tvValidationRange, tvValidationSpecial, tvValidationUppercase,
          viewPasswordValidation);
    }
    // This is reached only via a break, so id is a real resource id. It is turned into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
