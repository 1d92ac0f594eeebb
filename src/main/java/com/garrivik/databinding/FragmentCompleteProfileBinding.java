/*
 * Binds R.layout.fragment_complete_profile, whose ConstraintLayout root holds a LoadingButton, a
 * MaterialButton, a ShapeableImageView, a CustomAttributeView, paired SCTextInputLayout and
 * SCTextInputEditText views for first and last name, an SCTextView and two plain Views. bind looks
 * up the eleven child ids in a fixed order and builds the binding only if all of them are present;
 * otherwise it throws, naming the first id not found. The inflate overloads create the tree from
 * the layout resource and then pass the root to bind, so both paths give a binding whose fields
 * are all non-null.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.CustomAttributeView;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * The private constructor leaves bind as the only way to create an instance, and the fields are
 * final, so a binding always refers to the view tree it was bound to.
 */
public final class FragmentCompleteProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnSave;

  @NonNull
  public final MaterialButton btnUpdatePhoto;

  @NonNull
  public final ShapeableImageView ivProfilePic;

  @NonNull
  public final CustomAttributeView llAttributeContainer;

  @NonNull
  public final SCTextInputEditText tietFirstName;

  @NonNull
  public final SCTextInputEditText tietLastName;

  @NonNull
  public final SCTextInputLayout tilFirstName;

  @NonNull
  public final SCTextInputLayout tilLastName;

  @NonNull
  public final SCTextView tvInitialName;

  /**
   * Typed as plain View, so the lookup accepts any view class under view_background; the same
   * holds for viewOffsetHelper.
   */
  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewOffsetHelper;

  /**
   * Called only from bind once all eleven lookups have succeeded, so it stores the views without
   * checking them.
   */
  private FragmentCompleteProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnSave, @NonNull MaterialButton btnUpdatePhoto,
      @NonNull ShapeableImageView ivProfilePic, @NonNull CustomAttributeView llAttributeContainer,
      @NonNull SCTextInputEditText tietFirstName, @NonNull SCTextInputEditText tietLastName,
      @NonNull SCTextInputLayout tilFirstName, @NonNull SCTextInputLayout tilLastName,
      @NonNull SCTextView tvInitialName, @NonNull View viewBackground,
      @NonNull View viewOffsetHelper) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnUpdatePhoto = btnUpdatePhoto;
    this.ivProfilePic = ivProfilePic;
    this.llAttributeContainer = llAttributeContainer;
    this.tietFirstName = tietFirstName;
    this.tietLastName = tietLastName;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tvInitialName = tvInitialName;
    this.viewBackground = viewBackground;
    this.viewOffsetHelper = viewOffsetHelper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root. parent, when given, only
    // shapes the root's layout params until addView below attaches it, which requires a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_complete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to that lookup's id. For
    // example, if til_first_name is missing, the lookups after it are skipped and the message
    // names til_first_name.
    missingId: {
      id = R.id.btn_save;
      LoadingButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_update_photo;
      MaterialButton btnUpdatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePhoto == null) {
        break missingId;
      }

      id = R.id.iv_profile_pic;
      ShapeableImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ll_attribute_container;
      CustomAttributeView llAttributeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAttributeContainer == null) {
        break missingId;
      }

      id = R.id.tiet_first_name;
      // The edit text and the input layout for each name are looked up under separate ids, so each
      // must exist on its own for bind to succeed.
      SCTextInputEditText tietFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tietFirstName == null) {
        break missingId;
      }

      id = R.id.tiet_last_name;
      SCTextInputEditText tietLastName = ViewBindings.findChildViewById(rootView, id);
      if (tietLastName == null) {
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

      id = R.id.tv_initial_name;
      SCTextView tvInitialName = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialName == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_offset_helper;
      View viewOffsetHelper = ViewBindings.findChildViewById(rootView, id);
      if (viewOffsetHelper == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a wrong root type fails with
      // ClassCastException after all lookups have passed.
      return new FragmentCompleteProfileBinding((ConstraintLayout) rootView, btnSave, btnUpdatePhoto,
          ivProfilePic, llAttributeContainer, tietFirstName, tietLastName, tilFirstName, tilLastName,
          tvInitialName, viewBackground, viewOffsetHelper);
    }
    // getResourceName gives the id's package:type/entry name; the raw int alone would not show
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
