/*
 * Holds typed references to the views of the invite-user form: a ConstraintLayout root with name,
 * username, email and mobile inputs and their layouts, a contact radio group, groups, guidelines,
 * and remove and index labels. inflate builds the view tree and hands its root to bind. bind
 * resolves all twenty-nine child views in a fixed order and builds the instance only after every
 * one is found, so no instance exists with a missing field. The constructor is private and the
 * fields are final, so bind is the only route to an instance and the references never change
 * afterwards.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutInviteUserFormBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView emailSpinner;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * hiding grpDomain or grpMobile hides that whole set at once.
   */
  @NonNull
  public final Group grpDomain;

  @NonNull
  public final Group grpMobile;

  /**
   * Guidelines draw nothing and only position the views constrained to them, so changing one of
   * these five at runtime moves those views.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndInner;

  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartInner;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final RadioButton rbEmail;

  @NonNull
  public final RadioButton rbMobile;

  @NonNull
  public final RadioGroup rgContact;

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
  public final SCTextInputEditText tietUsername;

  @NonNull
  public final SCTextInputLayout tilCountryCode;

  @NonNull
  public final SCTextInputLayout tilEmail;

  @NonNull
  public final SCTextInputLayout tilEmailDomain;

  @NonNull
  public final SCTextInputLayout tilFirstName;

  @NonNull
  public final SCTextInputLayout tilLastName;

  @NonNull
  public final SCTextInputLayout tilMobile;

  @NonNull
  public final SCTextInputLayout tilUsername;

  @NonNull
  public final SCTextView tvContact;

  @NonNull
  public final SCTextView tvRemove;

  @NonNull
  public final SCTextView tvUserIndex;

  /**
   * Declared as plain View, so whatever view class sits at view_bg passes bind.
   */
  @NonNull
  public final View viewBg;

  private LayoutInviteUserFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView emailSpinner, @NonNull Group grpDomain,
      @NonNull Group grpMobile, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineEndInner, @NonNull Guideline guidelineMid,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineStartInner,
      @NonNull ImageView ivRemove, @NonNull RadioButton rbEmail, @NonNull RadioButton rbMobile,
      @NonNull RadioGroup rgContact, @NonNull SCTextInputEditText tietCountryCode,
      @NonNull SCTextInputEditText tietEmail, @NonNull SCTextInputEditText tietFirstName,
      @NonNull SCTextInputEditText tietLastName, @NonNull SCTextInputEditText tietMobile,
      @NonNull SCTextInputEditText tietUsername, @NonNull SCTextInputLayout tilCountryCode,
      @NonNull SCTextInputLayout tilEmail, @NonNull SCTextInputLayout tilEmailDomain,
      @NonNull SCTextInputLayout tilFirstName, @NonNull SCTextInputLayout tilLastName,
      @NonNull SCTextInputLayout tilMobile, @NonNull SCTextInputLayout tilUsername,
      @NonNull SCTextView tvContact, @NonNull SCTextView tvRemove, @NonNull SCTextView tvUserIndex,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.emailSpinner = emailSpinner;
    this.grpDomain = grpDomain;
    this.grpMobile = grpMobile;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndInner = guidelineEndInner;
    this.guidelineMid = guidelineMid;
    this.guidelineStart = guidelineStart;
    this.guidelineStartInner = guidelineStartInner;
    this.ivRemove = ivRemove;
    this.rbEmail = rbEmail;
    this.rbMobile = rbMobile;
    this.rgContact = rgContact;
    this.tietCountryCode = tietCountryCode;
    this.tietEmail = tietEmail;
    this.tietFirstName = tietFirstName;
    this.tietLastName = tietLastName;
    this.tietMobile = tietMobile;
    this.tietUsername = tietUsername;
    this.tilCountryCode = tilCountryCode;
    this.tilEmail = tilEmail;
    this.tilEmailDomain = tilEmailDomain;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilMobile = tilMobile;
    this.tilUsername = tilUsername;
    this.tvContact = tvContact;
    this.tvRemove = tvRemove;
    this.tvUserIndex = tvUserIndex;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteUserFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteUserFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than parent, which bind needs. A
    // parent, when given, still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_invite_user_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteUserFormBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the error path after the block can name the view that
    // was missing.
    int id;
    // Each null lookup breaks out of this labeled block. The block ends in a return, so the code
    // after it runs only when a view is missing.
    missingId: {
      id = R.id.email_spinner;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared type on assignment, so a view of a different class at this id throws
      // ClassCastException instead of reaching the null check.
      AutoCompleteTextView emailSpinner = ViewBindings.findChildViewById(rootView, id);
      if (emailSpinner == null) {
        break missingId;
      }

      id = R.id.grp_domain;
      Group grpDomain = ViewBindings.findChildViewById(rootView, id);
      if (grpDomain == null) {
        break missingId;
      }

      id = R.id.grp_mobile;
      Group grpMobile = ViewBindings.findChildViewById(rootView, id);
      if (grpMobile == null) {
        break missingId;
      }

      // All five guidelines must be present even though they draw nothing; removing one from the
      // layout makes bind throw.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_end_inner;
      Guideline guidelineEndInner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndInner == null) {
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

      id = R.id.guideline_start_inner;
      Guideline guidelineStartInner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartInner == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // The lookup order decides only which view the error names. If both rb_email and tv_remove
      // are absent, the exception names rb_email, because it is checked first.
      id = R.id.rb_email;
      RadioButton rbEmail = ViewBindings.findChildViewById(rootView, id);
      if (rbEmail == null) {
        break missingId;
      }

      id = R.id.rb_mobile;
      RadioButton rbMobile = ViewBindings.findChildViewById(rootView, id);
      if (rbMobile == null) {
        break missingId;
      }

      id = R.id.rg_contact;
      RadioGroup rgContact = ViewBindings.findChildViewById(rootView, id);
      if (rgContact == null) {
        break missingId;
      }

      // The edit texts and their input layouts are looked up separately by their own ids, so each
      // one needs a distinct id in the layout.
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

      id = R.id.tiet_username;
      SCTextInputEditText tietUsername = ViewBindings.findChildViewById(rootView, id);
      if (tietUsername == null) {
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

      id = R.id.til_username;
      SCTextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      // Any of these SCTextView lookups also fails with ClassCastException if a plain TextView
      // sits at the id instead of SCTextView.
      id = R.id.tv_contact;
      SCTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      SCTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_user_index;
      SCTextView tvUserIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIndex == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor call below means all twenty-nine
      // lookups returned non-null.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new LayoutInviteUserFormBinding((ConstraintLayout) rootView, emailSpinner, grpDomain,
          grpMobile, guidelineEnd, guidelineEndInner, guidelineMid, guidelineStart,
          guidelineStartInner, ivRemove, rbEmail, rbMobile, rgContact, tietCountryCode, tietEmail,
          tietFirstName, tietLastName, tietMobile, tietUsername, tilCountryCode, tilEmail,
          tilEmailDomain, tilFirstName, tilLastName, tilMobile, tilUsername, tvContact, tvRemove,
          tvUserIndex, viewBg);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing tv_user_index gives a message ending in id/tv_user_index.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that catches layout mismatches
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
