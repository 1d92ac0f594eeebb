/*
 * Binds the group_member_view layout to typed, final references for each required child, so
 * callers do not have to call findViewById again. Both inflate overloads end in bind, and bind is
 * the only caller of the private constructor, so every instance holds a non-null reference in each
 * field. bind checks the children in a fixed order and stops at the first one that is absent,
 * throwing an exception that names that id. The cv field and the root are the same CardView, taken
 * by a cast rather than a lookup.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupMemberViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout adminActionLayout;

  @NonNull
  public final SCTextView adminText;

  /**
   * Refers to the same CardView object as rootView, because bind fills both from one cast of the
   * root.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final FrameLayout flMemberPhoto;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SCTextView individualName;

  @NonNull
  public final ImageView onlineStatus;

  @NonNull
  public final ImageView threeDotIcon;

  @NonNull
  public final ConstraintLayout topRl;

  @NonNull
  public final SCTextView userEmailOrMobile;

  @NonNull
  public final SCTextView userName;

  @NonNull
  public final ShapeableImageView userPhoto;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private GroupMemberViewBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout adminActionLayout, @NonNull SCTextView adminText,
      @NonNull CardView cv, @NonNull FrameLayout flMemberPhoto, @NonNull Guideline guideline,
      @NonNull SCTextView individualName, @NonNull ImageView onlineStatus,
      @NonNull ImageView threeDotIcon, @NonNull ConstraintLayout topRl,
      @NonNull SCTextView userEmailOrMobile, @NonNull SCTextView userName,
      @NonNull ShapeableImageView userPhoto) {
    this.rootView = rootView;
    this.adminActionLayout = adminActionLayout;
    this.adminText = adminText;
    this.cv = cv;
    this.flMemberPhoto = flMemberPhoto;
    this.guideline = guideline;
    this.individualName = individualName;
    this.onlineStatus = onlineStatus;
    this.threeDotIcon = threeDotIcon;
    this.topRl = topRl;
    this.userEmailOrMobile = userEmailOrMobile;
    this.userName = userName;
    this.userPhoto = userPhoto;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater gives the root no layout parameters from a parent
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so that inflate returns the layout root
    // rather than the parent, which is the view bind needs. The parent still supplies the root's
    // layout parameters, and addView below does the attaching.
    View root = inflater.inflate(R.layout.group_member_view, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so when a break leaves the block, id still names
      // the view that was not found.
      id = R.id.admin_action_layout;
      RelativeLayout adminActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminActionLayout == null) {
        break missingId;
      }

      id = R.id.admin_text;
      SCTextView adminText = ViewBindings.findChildViewById(rootView, id);
      if (adminText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only under the
      // root. A root that is not a CardView throws ClassCastException here instead of the
      // missing-view exception.
      CardView cv = (CardView) rootView;

      id = R.id.fl_member_photo;
      FrameLayout flMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flMemberPhoto == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.individual_name;
      SCTextView individualName = ViewBindings.findChildViewById(rootView, id);
      if (individualName == null) {
        break missingId;
      }

      id = R.id.online_status;
      ImageView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.three_dot_icon;
      ImageView threeDotIcon = ViewBindings.findChildViewById(rootView, id);
      if (threeDotIcon == null) {
        break missingId;
      }

      id = R.id.top_rl;
      ConstraintLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.user_email_or_mobile;
      SCTextView userEmailOrMobile = ViewBindings.findChildViewById(rootView, id);
      if (userEmailOrMobile == null) {
        break missingId;
      }

      id = R.id.user_name;
      SCTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ShapeableImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The root is passed twice, once as
      // rootView and once as cv.
      return new GroupMemberViewBinding((CardView) rootView, adminActionLayout, adminText, cv,
          flMemberPhoto, guideline, individualName, onlineStatus, threeDotIcon, topRl,
          userEmailOrMobile, userName, userPhoto);
    }
    // Example: a root that has admin_action_layout but no admin_text breaks at the second check,
    // so id is admin_text and the message names it in the form package:id/admin_text. The views
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
