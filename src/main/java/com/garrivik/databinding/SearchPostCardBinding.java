/*
 * Binds the search_post_card layout, whose root is a ConstraintLayout, to seventeen typed child
 * views, three of them ConstraintLayout Groups. inflate creates the tree from the layout resource
 * and hands its root to bind. bind finds each child by id in a fixed order and calls the private
 * constructor only when all seventeen have been found. The first id that fails stops the search
 * and is reported in a NullPointerException.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.RoundedCornerImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SearchPostCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, like viewBg and viewSeparatorDot, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View appNameSeparator;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * one field can show or hide several views. grpImage and grpUserInfo work the same way.
   */
  @NonNull
  public final Group grpAppName;

  @NonNull
  public final Group grpImage;

  @NonNull
  public final Group grpUserInfo;

  @NonNull
  public final ImageView ivPlay;

  /**
   * RoundedCornerImageView is the app's own image view type. bind casts the found view to it, so a
   * view of another class with this id throws ClassCastException.
   */
  @NonNull
  public final RoundedCornerImageView ivPostImage;

  /**
   * A Material ShapeableImageView, which draws its content clipped to a shape.
   */
  @NonNull
  public final ShapeableImageView ivUserProfile;

  @NonNull
  public final SCTextView tvAppName;

  @NonNull
  public final SCTextView tvGroupName;

  @NonNull
  public final SCTextView tvImageCount;

  @NonNull
  public final SCTextView tvTextContent;

  @NonNull
  public final SCTextView tvTimeDiff;

  @NonNull
  public final SCTextView tvUserDesignation;

  @NonNull
  public final SCTextView tvUserInitial;

  @NonNull
  public final SCTextView tvUserName;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewSeparatorDot;

  /**
   * Private; it is reached only from bind. It takes eight SCTextViews, three Groups and three
   * plain Views, so arguments are matched by position alone.
   */
  private SearchPostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appNameSeparator, @NonNull Group grpAppName, @NonNull Group grpImage,
      @NonNull Group grpUserInfo, @NonNull ImageView ivPlay,
      @NonNull RoundedCornerImageView ivPostImage, @NonNull ShapeableImageView ivUserProfile,
      @NonNull SCTextView tvAppName, @NonNull SCTextView tvGroupName,
      @NonNull SCTextView tvImageCount, @NonNull SCTextView tvTextContent,
      @NonNull SCTextView tvTimeDiff, @NonNull SCTextView tvUserDesignation,
      @NonNull SCTextView tvUserInitial, @NonNull SCTextView tvUserName, @NonNull View viewBg,
      @NonNull View viewSeparatorDot) {
    this.rootView = rootView;
    this.appNameSeparator = appNameSeparator;
    this.grpAppName = grpAppName;
    this.grpImage = grpImage;
    this.grpUserInfo = grpUserInfo;
    this.ivPlay = ivPlay;
    this.ivPostImage = ivPostImage;
    this.ivUserProfile = ivUserProfile;
    this.tvAppName = tvAppName;
    this.tvGroupName = tvGroupName;
    this.tvImageCount = tvImageCount;
    this.tvTextContent = tvTextContent;
    this.tvTimeDiff = tvTimeDiff;
    this.tvUserDesignation = tvUserDesignation;
    this.tvUserInitial = tvUserInitial;
    this.tvUserName = tvUserName;
    this.viewBg = viewBg;
    this.viewSeparatorDot = viewSeparatorDot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPostCardBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Lookups stop at the first null. For example, if both grp_image and tv_user_name are absent,
    // id holds grp_image when the block is left, so only grp_image is reported.
    missingId: {
      id = R.id.app_name_separator;
      // findChildViewById returns null for a root that is not a ViewGroup. Otherwise it searches
      // each child's subtree in order and returns the first match, never the root itself.
      View appNameSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appNameSeparator == null) {
        break missingId;
      }

      id = R.id.grp_app_name;
      Group grpAppName = ViewBindings.findChildViewById(rootView, id);
      if (grpAppName == null) {
        break missingId;
      }

      id = R.id.grp_image;
      Group grpImage = ViewBindings.findChildViewById(rootView, id);
      if (grpImage == null) {
        break missingId;
      }

      id = R.id.grp_user_info;
      Group grpUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (grpUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_post_image;
      RoundedCornerImageView ivPostImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPostImage == null) {
        break missingId;
      }

      id = R.id.iv_user_profile;
      ShapeableImageView ivUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      SCTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      SCTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      SCTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tv_text_content;
      SCTextView tvTextContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTextContent == null) {
        break missingId;
      }

      id = R.id.tv_time_diff;
      SCTextView tvTimeDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDiff == null) {
        break missingId;
      }

      id = R.id.tv_user_designation;
      SCTextView tvUserDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDesignation == null) {
        break missingId;
      }

      id = R.id.tv_user_initial;
      SCTextView tvUserInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInitial == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      SCTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_separator_dot;
      View viewSeparatorDot = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorDot == null) {
        break missingId;
      }

      // The argument order must follow the constructor. Swapping two SCTextViews or two Groups
      // would still compile but would bind the wrong views.
      return new SearchPostCardBinding((ConstraintLayout) rootView, appNameSeparator, grpAppName,
          grpImage, grpUserInfo, ivPlay, ivPostImage, ivUserProfile, tvAppName, tvGroupName,
          tvImageCount, tvTextContent, tvTimeDiff, tvUserDesignation, tvUserInitial, tvUserName,
          viewBg, viewSeparatorDot);
    }
    // Only a break reaches this line. The message carries the failing id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
