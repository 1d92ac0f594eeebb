/*
 * Binds a pin_post_header_view tree to typed references for fifteen child views found by id, plus
 * the ConstraintLayout root. The children are the sender, feed, feed group and app name texts, a
 * timestamp, a profile image, a badge container, a report icon, separator views, three guidelines
 * and two nested containers. inflate creates the tree and delegates to bind, which looks up each
 * id below the root in alphabetical field order. bind stops at the first absent id and throws with
 * its name; otherwise it fills final fields that stay tied to that tree.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class PinPostHeaderViewBinding {
  /**
   * The view given to bind; pinPostHeaderContainer is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView appName;

  /**
   * Declared as plain View, so the lookup accepts any view class with this id; the same holds for
   * simpleDotSeparator.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final SCTextView feedGroupName;

  @NonNull
  public final SCTextView feedName;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout headerBottomContainer;

  @NonNull
  public final RelativeLayout headerTopContainer;

  /**
   * Same object as rootView; bind assigns it by casting the root, since the id search only covers
   * views below the root.
   */
  @NonNull
  public final ConstraintLayout pinPostHeaderContainer;

  @NonNull
  public final ImageView report;

  @NonNull
  public final SCTextView senderName;

  @NonNull
  public final View simpleDotSeparator;

  @NonNull
  public final SCTextView timeStamp;

  @NonNull
  public final FrameLayout userBadgeContainer;

  /**
   * The assignment in bind casts to ShapeableImageView, so the view with this id must be that
   * Material class or a subclass.
   */
  @NonNull
  public final ShapeableImageView userProfileImage;

  private PinPostHeaderViewBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull SCTextView appName, @NonNull View bottomView,
                                   @NonNull SCTextView feedGroupName, @NonNull SCTextView feedName,
                                   @NonNull Guideline guidelineBottom,
                                   @NonNull Guideline guidelineMid,
                                   @NonNull Guideline guidelineStart,
                                   @NonNull LinearLayout headerBottomContainer,
                                   @NonNull RelativeLayout headerTopContainer,
                                   @NonNull ConstraintLayout pinPostHeaderContainer,
                                   @NonNull ImageView report, @NonNull SCTextView senderName,
                                   @NonNull View simpleDotSeparator,
                                   @NonNull SCTextView timeStamp,
                                   @NonNull FrameLayout userBadgeContainer,
                                   @NonNull ShapeableImageView userProfileImage) {
    this.rootView = rootView;
    this.appName = appName;
    this.bottomView = bottomView;
    this.feedGroupName = feedGroupName;
    this.feedName = feedName;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMid = guidelineMid;
    this.guidelineStart = guidelineStart;
    this.headerBottomContainer = headerBottomContainer;
    this.headerTopContainer = headerTopContainer;
    this.pinPostHeaderContainer = pinPostHeaderContainer;
    this.report = report;
    this.senderName = senderName;
    this.simpleDotSeparator = simpleDotSeparator;
    this.timeStamp = timeStamp;
    this.userBadgeContainer = userBadgeContainer;
    this.userProfileImage = userProfileImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind; after an attaching inflate, it is already inside the
    // parent.
    return rootView;
  }

  @NonNull
  public static PinPostHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinPostHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params without attaching; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.pin_post_header_view, parent, false);
    // Only this branch uses parent.addView, so passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinPostHeaderViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_name;
      // findChildViewById is generic, so the cast to SCTextView happens at this assignment; a
      // matching id on a different view class throws ClassCastException before the null check.
      SCTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.feed_group_name;
      SCTextView feedGroupName = ViewBindings.findChildViewById(rootView, id);
      if (feedGroupName == null) {
        break missingId;
      }

      id = R.id.feed_name;
      SCTextView feedName = ViewBindings.findChildViewById(rootView, id);
      if (feedName == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.header_bottom_container;
      LinearLayout headerBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomContainer == null) {
        break missingId;
      }

      id = R.id.header_top_container;
      RelativeLayout headerTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerTopContainer == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing view among the nine checked above is reported
      // before a wrong root type. For the six checked below, a root that is not a ConstraintLayout
      // throws ClassCastException first.
      ConstraintLayout pinPostHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.sender_name;
      SCTextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.simple_dot_separator;
      View simpleDotSeparator = ViewBindings.findChildViewById(rootView, id);
      if (simpleDotSeparator == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      SCTextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.user_badge_container;
      FrameLayout userBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (userBadgeContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_image;
      ShapeableImageView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      // The root is cast again for the constructor; it is the same object as
      // pinPostHeaderContainer, so both fields point at one view.
      return new PinPostHeaderViewBinding((ConstraintLayout) rootView, appName, bottomView,
          feedGroupName, feedName, guidelineBottom, guidelineMid, guidelineStart,
          headerBottomContainer, headerTopContainer, pinPostHeaderContainer, report, senderName,
          simpleDotSeparator, timeStamp, userBadgeContainer, userProfileImage);
    }
    // Example: if user_profile_image is the only absent view, all fourteen earlier checks pass, id
    // is left at R.id.user_profile_image, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
