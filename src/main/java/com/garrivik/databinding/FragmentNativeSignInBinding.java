/*
 * Gives typed, non-null access to the views of the fragment_native_sign_in layout, rooted at a
 * ScrollView. The views include four input-layout and edit-text pairs, a constraint Group, two
 * LoadingButtons, three guidelines, two inner ConstraintLayouts and a nested header binding.
 * inflate delegates to bind, which resolves all eighteen required views before calling the private
 * constructor. If any view is absent, bind throws a NullPointerException naming the first id it
 * cannot find. Every field is final and non-null once built, so callers can use them directly
 * after a successful bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentNativeSignInBinding {
  /**
   * Must be a ScrollView, because bind casts its argument to one. A different root type fails with
   * ClassCastException after all lookups pass.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found as a descendant, so it is an inner ConstraintLayout distinct from the root, as is
   * inputLayoutContainer.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final SCTextInputEditText countryCodeInputEditText;

  @NonNull
  public final SCTextInputLayout countryCodeInputLayout;

  @NonNull
  public final SCTextInputEditText emailInputEditText;

  @NonNull
  public final SCTextInputLayout emailInputLayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Holds the nested header binding rather than the header view itself.
   */
  @NonNull
  public final NativeOnBoardingHeaderBinding header;

  @NonNull
  public final ConstraintLayout inputLayoutContainer;

  @NonNull
  public final SCTextInputEditText mobileInputEditText;

  /**
   * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
   * references. Which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group mobileInputGroup;

  @NonNull
  public final SCTextInputLayout mobileInputLayout;

  /**
   * A second LoadingButton with its own id, separate from submitButton.
   */
  @NonNull
  public final LoadingButton otherSignInOption;

  @NonNull
  public final SCTextInputEditText passwordInputEditText;

  @NonNull
  public final SCTextInputLayout passwordInputLayout;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final SCTextView tvOrSignInWith;

  /**
   * Argument order must match the call in bind. Many neighbours share a type (four
   * SCTextInputEditText, four SCTextInputLayout, three Guideline, two LoadingButton, two
   * ConstraintLayout), so swapping two of them would still compile yet bind the wrong views to the
   * fields.
   */
  private FragmentNativeSignInBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clContainer,
      @NonNull SCTextInputEditText countryCodeInputEditText,
      @NonNull SCTextInputLayout countryCodeInputLayout,
      @NonNull SCTextInputEditText emailInputEditText, @NonNull SCTextInputLayout emailInputLayout,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull NativeOnBoardingHeaderBinding header,
      @NonNull ConstraintLayout inputLayoutContainer,
      @NonNull SCTextInputEditText mobileInputEditText, @NonNull Group mobileInputGroup,
      @NonNull SCTextInputLayout mobileInputLayout, @NonNull LoadingButton otherSignInOption,
      @NonNull SCTextInputEditText passwordInputEditText,
      @NonNull SCTextInputLayout passwordInputLayout, @NonNull LoadingButton submitButton,
      @NonNull SCTextView tvOrSignInWith) {
    // Plain assignment of each argument to its field.
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.countryCodeInputEditText = countryCodeInputEditText;
    this.countryCodeInputLayout = countryCodeInputLayout;
    this.emailInputEditText = emailInputEditText;
    this.emailInputLayout = emailInputLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.inputLayoutContainer = inputLayoutContainer;
    this.mobileInputEditText = mobileInputEditText;
    this.mobileInputGroup = mobileInputGroup;
    this.mobileInputLayout = mobileInputLayout;
    this.otherSignInOption = otherSignInOption;
    this.passwordInputEditText = passwordInputEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.submitButton = submitButton;
    this.tvOrSignInWith = tvOrSignInWith;
  }

  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView holding the whole layout. The other public fields are all views
    // inside it.
    return rootView;
  }

  @NonNull
  public static FragmentNativeSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are ignored and the view stays unattached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only shapes the root's layout
    // parameters, and the view is added afterwards, so attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.fragment_native_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeSignInBinding bind(@NonNull View rootView) {
    // Each step stores the id before looking it up. A null result breaks out of the labeled block
    // with id naming exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, R.id.cl_container);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.country_code_input_edit_text;
      SCTextInputEditText countryCodeInputEditText = ViewBindings.findChildViewById(rootView, R.id.country_code_input_edit_text);
      if (countryCodeInputEditText == null) {
        break missingId;
      }

      id = R.id.country_code_input_layout;
      SCTextInputLayout countryCodeInputLayout = ViewBindings.findChildViewById(rootView, R.id.country_code_input_layout);
      if (countryCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.email_input_edit_text;
      SCTextInputEditText emailInputEditText = ViewBindings.findChildViewById(rootView, R.id.email_input_edit_text);
      if (emailInputEditText == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      SCTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, R.id.email_input_layout);
      if (emailInputLayout == null) {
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

      id = R.id.header;
      // Found as a plain View and then bound by NativeOnBoardingHeaderBinding, which resolves the
      // header's own children.
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }
      NativeOnBoardingHeaderBinding binding_header = NativeOnBoardingHeaderBinding.bind(header);

      id = R.id.input_layout_container;
      ConstraintLayout inputLayoutContainer = ViewBindings.findChildViewById(rootView, R.id.input_layout_container);
      if (inputLayoutContainer == null) {
        break missingId;
      }

      id = R.id.mobile_input_edit_text;
      SCTextInputEditText mobileInputEditText = ViewBindings.findChildViewById(rootView, R.id.mobile_input_edit_text);
      if (mobileInputEditText == null) {
        break missingId;
      }

      id = R.id.mobile_input_group;
      // A Group is itself a View in the hierarchy, so it is found by id like the input views.
      Group mobileInputGroup = ViewBindings.findChildViewById(rootView, R.id.mobile_input_group);
      if (mobileInputGroup == null) {
        break missingId;
      }

      id = R.id.mobile_input_layout;
      SCTextInputLayout mobileInputLayout = ViewBindings.findChildViewById(rootView, R.id.mobile_input_layout);
      if (mobileInputLayout == null) {
        break missingId;
      }

      id = R.id.other_sign_in_option;
      LoadingButton otherSignInOption = ViewBindings.findChildViewById(rootView, R.id.other_sign_in_option);
      if (otherSignInOption == null) {
        break missingId;
      }

      id = R.id.password_input_edit_text;
      SCTextInputEditText passwordInputEditText = ViewBindings.findChildViewById(rootView, R.id.password_input_edit_text);
      if (passwordInputEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      SCTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, R.id.password_input_layout);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tv_or_sign_in_with;
      SCTextView tvOrSignInWith = ViewBindings.findChildViewById(rootView, R.id.tv_or_sign_in_with);
      if (tvOrSignInWith == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new FragmentNativeSignInBinding((ScrollView) rootView, clContainer,
          countryCodeInputEditText, countryCodeInputLayout, emailInputEditText, emailInputLayout,
          guidelineEnd, guidelineStart, guidelineTop, binding_header, inputLayoutContainer,
          mobileInputEditText, mobileInputGroup, mobileInputLayout, otherSignInOption,
          passwordInputEditText, passwordInputLayout, submitButton, tvOrSignInWith);
    }
    // Example: if email_input_layout is missing, cl_container and both country-code views and
    // email_input_edit_text are found, and id holds R.id.email_input_layout at the break. The
    // message then names that resource in package:type/entry form, and views later in the order
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
