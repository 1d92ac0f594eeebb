/*
 * Binds the fragment_user layout into a holder of thirteen child references under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds each child by
 * ID in a fixed order, stops at the first missing one and throws with its resource name. One
 * child, toolbar_profile, is handled differently: bind finds its view like the others, then hands
 * it to TopActionBarInUserProfileBinding.bind, so callers reach it through a nested binding rather
 * than a plain View.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garrivik.R;
import com.garrivik.milestone.attributedtextview.LinkableTextView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentUserBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton editProfile;

  @NonNull
  public final SCTextView individualName1;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout llCustomAttributeContainer;

  @NonNull
  public final ScrollView scUserProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Holds a nested binding object rather than a view; it wraps the view found under the
   * toolbar_profile ID.
   */
  @NonNull
  public final TopActionBarInUserProfileBinding toolbarProfile;

  @NonNull
  public final LinkableTextView tvEmailAddress;

  @NonNull
  public final SCTextView tvEmailId;

  @NonNull
  public final SCTextView tvExternaluid;

  @NonNull
  public final SCTextView tvExternaluidVal;

  @NonNull
  public final SCTextView tvPhone;

  @NonNull
  public final SCTextView tvPhoneNumber;

  /**
   * Called only from bind once every lookup has succeeded, so no argument can be null.
   */
  private FragmentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton editProfile, @NonNull SCTextView individualName1,
      @NonNull ImageView ivProfileImage, @NonNull LinearLayout llCustomAttributeContainer,
      @NonNull ScrollView scUserProfile, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TopActionBarInUserProfileBinding toolbarProfile,
      @NonNull LinkableTextView tvEmailAddress, @NonNull SCTextView tvEmailId,
      @NonNull SCTextView tvExternaluid, @NonNull SCTextView tvExternaluidVal,
      @NonNull SCTextView tvPhone, @NonNull SCTextView tvPhoneNumber) {
    this.rootView = rootView;
    this.editProfile = editProfile;
    this.individualName1 = individualName1;
    this.ivProfileImage = ivProfileImage;
    this.llCustomAttributeContainer = llCustomAttributeContainer;
    this.scUserProfile = scUserProfile;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbarProfile = toolbarProfile;
    this.tvEmailAddress = tvEmailAddress;
    this.tvEmailId = tvEmailId;
    this.tvExternaluid = tvExternaluid;
    this.tvExternaluidVal = tvExternaluidVal;
    this.tvPhone = tvPhone;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params match its type. Attaching happens below, so the
    // method returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out to the error below.
    int id;
    missingId: {
      // Each step records id before the lookup, so a break leaves id naming the view that was not
      // found.
      id = R.id.edit_profile;
      FloatingActionButton editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.individual_name1;
      SCTextView individualName1 = ViewBindings.findChildViewById(rootView, id);
      if (individualName1 == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_customAttribute_container;
      LinearLayout llCustomAttributeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomAttributeContainer == null) {
        break missingId;
      }

      id = R.id.sc_user_profile;
      ScrollView scUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (scUserProfile == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_profile;
      // Kept as a plain View here; its concrete type is left to the nested binding that receives
      // it.
      View toolbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfile == null) {
        break missingId;
      }
      // Reached only with a non-null view, since the null check above breaks out first. The
      // constructor stores the wrapped binding, not the raw view.
      TopActionBarInUserProfileBinding toolbarProfileBinding = TopActionBarInUserProfileBinding.bind(toolbarProfile);

      // Lookups continue after the nested binding. A missing tv_email_address is reported only if
      // every earlier view, including the toolbar, was found.
      id = R.id.tv_email_address;
      LinkableTextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_emailId;
      SCTextView tvEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailId == null) {
        break missingId;
      }

      id = R.id.tv_externaluid;
      SCTextView tvExternaluid = ViewBindings.findChildViewById(rootView, id);
      if (tvExternaluid == null) {
        break missingId;
      }

      id = R.id.tv_externaluid_val;
      SCTextView tvExternaluidVal = ViewBindings.findChildViewById(rootView, id);
      if (tvExternaluidVal == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      SCTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      SCTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentUserBinding((ConstraintLayout) rootView, editProfile, individualName1,
          ivProfileImage, llCustomAttributeContainer, scUserProfile, shimmerViewContainer,
          toolbarProfileBinding, tvEmailAddress, tvEmailId, tvExternaluid, tvExternaluidVal, tvPhone,
          tvPhoneNumber);
    }
    // Resources.getResourceName yields a string of the form package:id/entry. If tv_phone was
    // absent, for example, the message ends in id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
