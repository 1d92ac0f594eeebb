/*
 * Holds typed references to the views of the fragment_set_password_native layout. These are a
 * ScrollView root, an inner ConstraintLayout found as clRoot, password and confirm-password
 * inputs, five validation text views and a Material ChipGroup. Either inflate overload creates the
 * tree and hands its root to bind, and bind may also be given a tree inflated elsewhere. bind
 * looks up seventeen children in a fixed order. It either returns a fully populated binding or
 * throws naming the first missing ID. Every field is final and set once, so one instance stays
 * tied to one view tree.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentSetPasswordNativeBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind. It is a ScrollView, so clRoot is a distinct descendant and
   * not this view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LoadingButton btnSubmit;

  /**
   * Found by ID beneath the ScrollView, so removing or renaming cl_root in the layout makes bind
   * throw.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * The tiet edit texts and til layouts are fetched separately by ID. Nothing here ties each edit
   * text to its layout, so the layout file alone decides that nesting.
   */
  @NonNull
  public final SCTextInputEditText tietConfirmPassword;

  @NonNull
  public final SCTextInputEditText tietPassword;

  @NonNull
  public final SCTextInputLayout tilConfirmPassword;

  @NonNull
  public final SCTextInputLayout tilPassword;

  @NonNull
  public final SCTextView tvCreatePassword;

  @NonNull
  public final SCTextView tvPasswordHint;

  /**
   * The five tvValidation fields are separate text views with separate IDs. bind does not check
   * that they sit inside viewPasswordValidation.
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

  /**
   * A Material ChipGroup, looked up like the other children. It is the last lookup in bind, so it
   * is reached only when all sixteen earlier views were found.
   */
  @NonNull
  public final ChipGroup viewPasswordValidation;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private FragmentSetPasswordNativeBinding(@NonNull ScrollView rootView,
      @NonNull LoadingButton btnSubmit, @NonNull ConstraintLayout clRoot,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull SCTextInputEditText tietConfirmPassword,
      @NonNull SCTextInputEditText tietPassword, @NonNull SCTextInputLayout tilConfirmPassword,
      @NonNull SCTextInputLayout tilPassword, @NonNull SCTextView tvCreatePassword,
      @NonNull SCTextView tvPasswordHint, @NonNull SCTextView tvValidationLowercase,
      @NonNull SCTextView tvValidationNumber, @NonNull SCTextView tvValidationRange,
      @NonNull SCTextView tvValidationSpecial, @NonNull SCTextView tvValidationUppercase,
      @NonNull ChipGroup viewPasswordValidation) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clRoot = clRoot;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.tietConfirmPassword = tietConfirmPassword;
    this.tietPassword = tietPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilPassword = tilPassword;
    this.tvCreatePassword = tvCreatePassword;
    this.tvPasswordHint = tvPasswordHint;
    this.tvValidationLowercase = tvValidationLowercase;
    this.tvValidationNumber = tvValidationNumber;
    this.tvValidationRange = tvValidationRange;
    this.tvValidationSpecial = tvValidationSpecial;
    this.tvValidationUppercase = tvValidationUppercase;
    this.viewPasswordValidation = viewPasswordValidation;
  }

  /**
   * Returns the view given to bind, typed as ScrollView because bind cast it before constructing.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no container layout
    // params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and inflation is always
    // unattached, so root is the layout's own root. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_set_password_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordNativeBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block is the shared exit for seventeen null checks. Each step writes id before
    // looking up, so a break leaves id naming the first missing view. For example, a layout
    // lacking tv_validation_number stops there with that ID, and the three lookups after it never
    // run.
    missingId: {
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

      id = R.id.tiet_confirm_password;
      SCTextInputEditText tietConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tiet_password;
      SCTextInputEditText tietPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.til_confirm_password;
      SCTextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.til_password;
      SCTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tv_create_password;
      SCTextView tvCreatePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePassword == null) {
        break missingId;
      }

      id = R.id.tv_password_hint;
      SCTextView tvPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordHint == null) {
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

      // The ScrollView cast runs only after every lookup succeeds. A differently typed root
      // holding all the IDs still reaches this line and then throws ClassCastException.
      return new FragmentSetPasswordNativeBinding((ScrollView) rootView, btnSubmit, clRoot,
          guidelineEnd, guidelineStart, guidelineTop, tietConfirmPassword, tietPassword,
          tilConfirmPassword, tilPassword, tvCreatePassword, tvPasswordHint, tvValidationLowercase,
          tvValidationNumber, tvValidationRange, tvValidationSpecial, tvValidationUppercase,
          viewPasswordValidation);
    }
    // Resolves the numeric ID to its package:type/entry name so the exception message identifies
    // the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
