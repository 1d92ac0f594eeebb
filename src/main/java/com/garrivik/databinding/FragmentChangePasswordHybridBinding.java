/*
 * Holds typed references to the views of the fragment_change_password_hybrid layout. The layout
 * root is a NestedScrollView, the same kind of root as in FragmentChangePasswordBinding. Both
 * inflate methods build the layout and call bind. bind finds each required child by id in a fixed
 * order and either creates the binding or throws, naming the first id it could not find. This
 * layout adds two ConstraintLayout Groups, a ProgressBar and a loader text view. It has no
 * ChipGroup or validation text views.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentChangePasswordHybridBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as nestedRoot, since bind casts the root into both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * A ConstraintLayout Group is a helper rather than a container. Changing its visibility changes
   * the visibility of the views it references.
   */
  @NonNull
  public final Group grpCreatePassword;

  @NonNull
  public final Group grpLoader;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivClose;

  /**
   * Filled from the root itself, not from a child lookup.
   */
  @NonNull
  public final NestedScrollView nestedRoot;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SCTextView textLoader;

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

  /**
   * Private; only bind calls it, and only with the views it has already found and checked for
   * null.
   */
  private FragmentChangePasswordHybridBinding(@NonNull NestedScrollView rootView,
      @NonNull LoadingButton btnSubmit, @NonNull ConstraintLayout clRoot,
      @NonNull Group grpCreatePassword, @NonNull Group grpLoader, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivClose, @NonNull NestedScrollView nestedRoot,
      @NonNull ProgressBar pbLoading, @NonNull SCTextView textLoader,
      @NonNull SCTextInputEditText tietConfirmPassword,
      @NonNull SCTextInputEditText tietCurrentPassword, @NonNull SCTextInputEditText tietPassword,
      @NonNull SCTextInputLayout tilConfirmPassword, @NonNull SCTextInputLayout tilCurrentPassword,
      @NonNull SCTextInputLayout tilPassword, @NonNull SCTextView tvChangePassword,
      @NonNull SCTextView tvDomainName, @NonNull SCTextView tvPasswordHint) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clRoot = clRoot;
    this.grpCreatePassword = grpCreatePassword;
    this.grpLoader = grpLoader;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.nestedRoot = nestedRoot;
    this.pbLoading = pbLoading;
    this.textLoader = textLoader;
    this.tietConfirmPassword = tietConfirmPassword;
    this.tietCurrentPassword = tietCurrentPassword;
    this.tietPassword = tietPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilPassword = tilPassword;
    this.tvChangePassword = tvChangePassword;
    this.tvDomainName = tvDomainName;
    this.tvPasswordHint = tvPasswordHint;
  }

  /**
   * Gives ViewBinding callers the root view that bind was given.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and false.
   */
  @NonNull
  public static FragmentChangePasswordHybridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the returned view is the layout root even when a parent is
    // given. The parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_change_password_hybrid, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Turns an inflated view tree into a binding. Each lookup searches below rootView and must find
   * a non-null view, and rootView must itself be a NestedScrollView.
   */
  @NonNull
  public static FragmentChangePasswordHybridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If a lookup returns null, the break skips the return below, and id still names the view that
    // was not found.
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

      // A Group is found by its id like any other view, so a layout without it fails here.
      id = R.id.grp_create_password;
      Group grpCreatePassword = ViewBindings.findChildViewById(rootView, id);
      if (grpCreatePassword == null) {
        break missingId;
      }

      id = R.id.grp_loader;
      Group grpLoader = ViewBindings.findChildViewById(rootView, id);
      if (grpLoader == null) {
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

      // No id is assigned here, because the root needs no lookup. A root of another type throws a
      // ClassCastException instead of the missing-view exception.
      NestedScrollView nestedRoot = (NestedScrollView) rootView;

      // Lookup order decides which id is reported. For example, if both pb_loading and text_loader
      // are absent, the error names pb_loading.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.text_loader;
      SCTextView textLoader = ViewBindings.findChildViewById(rootView, id);
      if (textLoader == null) {
        break missingId;
      }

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

      // Only reached when every lookup succeeded, so the constructor never gets a null view.
      return new FragmentChangePasswordHybridBinding((NestedScrollView) rootView, btnSubmit, clRoot,
          grpCreatePassword, grpLoader, guidelineEnd, guidelineStart, guidelineTop, ivClose,
          nestedRoot, pbLoading, textLoader, tietConfirmPassword, tietCurrentPassword,
          tietPassword, tilConfirmPassword, tilCurrentPassword, tilPassword, tvChangePassword,
          tvDomainName, tvPasswordHint);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the name
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
