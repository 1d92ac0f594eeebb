/*
 * Wraps the views of the fragment_change_password layout in one object, so callers can use typed
 * fields instead of looking up views by id. The inflate methods build the layout and pass its root
 * to bind. bind looks up every required child in a fixed order and hands them to the private
 * constructor. It creates the object only if every lookup succeeds; otherwise it throws. getRoot
 * then returns the same root view that was bound.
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

import com.google.android.material.chip.ChipGroup;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * The view given to bind. getRoot returns it, and nestedRoot refers to the same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public view field is set once, by the constructor. That constructor runs only after bind
   * has found every view, so none of these fields is null after construction.
   */
  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivClose;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and getRoot return one
   * and the same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView nestedRoot;

  @NonNull
  public final SCTextInputEditText tietConfirmPassword;

  @NonNull
  public final SCTextInputEditText tietCurrentPassword;

  @NonNull
  public final SCTextInputEditText tietPassword;

  @NonNull
  public final SCTextInputLayout tilConfirmPassword;

  @NonNull
  public final SCTextInputLayout tilCurrentPassword;

  @NonNull
  public final SCTextInputLayout tilPassword;

  @NonNull
  public final SCTextView tvChangePassword;

  @NonNull
  public final SCTextView tvDomainName;

  @NonNull
  public final SCTextView tvPasswordHint;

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
   * Private, so bind is the only way to get an instance. It stores each reference as given and
   * does no checks of its own.
   */
  private FragmentChangePasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull LoadingButton btnSubmit, @NonNull ConstraintLayout clRoot,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivClose,
      @NonNull NestedScrollView nestedRoot, @NonNull SCTextInputEditText tietConfirmPassword,
      @NonNull SCTextInputEditText tietCurrentPassword, @NonNull SCTextInputEditText tietPassword,
      @NonNull SCTextInputLayout tilConfirmPassword, @NonNull SCTextInputLayout tilCurrentPassword,
      @NonNull SCTextInputLayout tilPassword, @NonNull SCTextView tvChangePassword,
      @NonNull SCTextView tvDomainName, @NonNull SCTextView tvPasswordHint,
      @NonNull SCTextView tvValidationLowercase, @NonNull SCTextView tvValidationNumber,
      @NonNull SCTextView tvValidationRange, @NonNull SCTextView tvValidationSpecial,
      @NonNull SCTextView tvValidationUppercase, @NonNull ChipGroup viewPasswordValidation) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clRoot = clRoot;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.nestedRoot = nestedRoot;
    this.tietConfirmPassword = tietConfirmPassword;
    this.tietCurrentPassword = tietCurrentPassword;
    this.tietPassword = tietPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilPassword = tilPassword;
    this.tvChangePassword = tvChangePassword;
    this.tvDomainName = tvDomainName;
    this.tvPasswordHint = tvPasswordHint;
    this.tvValidationLowercase = tvValidationLowercase;
    this.tvValidationNumber = tvValidationNumber;
    this.tvValidationRange = tvValidationRange;
    this.tvValidationSpecial = tvValidationSpecial;
    this.tvValidationUppercase = tvValidationUppercase;
    this.viewPasswordValidation = viewPasswordValidation;
  }

  /**
   * Implements ViewBinding, so code that only knows the interface can still reach the layout root.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build the root's layout params from, and
   * nothing gets attached.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the new layout root rather than the parent; the
    // parent, when given, is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // Attaching is done by hand after inflating. A true attachToParent therefore needs a non-null
    // parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree, such as one built by inflate or handed to a fragment.
   * rootView must be a NestedScrollView that contains every required id below it.
   */
  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so at a break it still holds the id of the view whose lookup
    // returned null.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById searches the children of rootView for the id and returns null when none
      // matches. A view that is found but has the wrong type fails the generic assignment with a
      // ClassCastException, not the exception below.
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

      // Needs no lookup and no null check, so id is not changed here. If rootView is not a
      // NestedScrollView, the cast throws a ClassCastException.
      NestedScrollView nestedRoot = (NestedScrollView) rootView;

      id = R.id.tiet_confirm_password;
      SCTextInputEditText tietConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tiet_current_password;
      SCTextInputEditText tietCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietCurrentPassword == null) {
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

      id = R.id.til_current_password;
      SCTextInputLayout tilCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPassword == null) {
        break missingId;
      }

      id = R.id.til_password;
      SCTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      SCTextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_domain_name;
      SCTextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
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

      // Reached only when all lookups above returned non-null views.
      return new FragmentChangePasswordBinding((NestedScrollView) rootView, btnSubmit, clRoot,
          guidelineEnd, guidelineStart, guidelineTop, ivClose, nestedRoot, tietConfirmPassword,
          tietCurrentPassword, tietPassword, tilConfirmPassword, tilCurrentPassword, tilPassword,
          tvChangePassword, tvDomainName, tvPasswordHint, tvValidationLowercase, tvValidationNumber,
          tvValidationRange, tvValidationSpecial, tvValidationUppercase, viewPasswordValidation);
    }
    // For example, if tv_domain_name and tv_password_hint are both missing, the lookup stops at
    // tv_domain_name first. Its resource name is the one reported, and tv_password_hint is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message names that id, instead of
    // returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
