/*
 * Gives typed access to the group_member_detail layout: a RelativeLayout root with thirty-nine
 * child views found by id, namely ten plain divider Views, a FrameLayout, a ShapeableImageView,
 * four ImageViews, ten LinearLayouts and thirteen SCTextViews. Both inflate overloads end in bind.
 * bind checks the children one by one in a fixed order and throws a NullPointerException naming
 * the first id it cannot find, so a partial binding is never returned. The root is reachable
 * twice, through getRoot and as the public field rlRootLayout, and both refer to the same object.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupMemberDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ten divider fields are typed only as View, so bind accepts whatever view class carries
   * each divider id; callers can change visibility or layout on them but get no subtype methods
   * without a cast.
   */
  @NonNull
  public final View dividerBlock;

  @NonNull
  public final View dividerClearChat;

  @NonNull
  public final View dividerDelete;

  @NonNull
  public final View dividerExit;

  @NonNull
  public final View dividerJoiningRequest;

  @NonNull
  public final View dividerProfile;

  @NonNull
  public final View dividerProfileAl;

  @NonNull
  public final View dividerProfileLl;

  @NonNull
  public final View dividerProfileMl;

  @NonNull
  public final View dividerProfileMute;

  @NonNull
  public final FrameLayout flGroupicon;

  /**
   * An SCTextView like the tv-prefixed fields, but looked up among the earlier ids, right after
   * fl_groupicon.
   */
  @NonNull
  public final SCTextView individualName;

  /**
   * The four plain ImageViews share name parts with LinearLayouts and SCTextViews, but bind does
   * not link them; each is found only by its own id.
   */
  @NonNull
  public final ImageView ivBlock;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivExit;

  /**
   * ShapeableImageView is the Material ImageView subclass that clips to a shape appearance; it is
   * bound under its own id, separately from the FrameLayout flGroupicon.
   */
  @NonNull
  public final ShapeableImageView ivGroupicon;

  @NonNull
  public final ImageView ivMute;

  /**
   * Each of the ten LinearLayout fields is found by its own id under the root; any nesting between
   * them and the icons or texts is set by the layout, not by this class.
   */
  @NonNull
  public final LinearLayout llApprovalCount;

  @NonNull
  public final LinearLayout llAttachmentlist;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final LinearLayout llClearChat;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llJoinRequests;

  @NonNull
  public final LinearLayout llLangugagelist;

  @NonNull
  public final LinearLayout llMemberlist;

  @NonNull
  public final LinearLayout llMute;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a lookup, so it is
   * never a separate child view.
   */
  @NonNull
  public final RelativeLayout rlRootLayout;

  @NonNull
  public final SCTextView tvApprovalCount;

  @NonNull
  public final SCTextView tvAttachment;

  @NonNull
  public final SCTextView tvBlock;

  @NonNull
  public final SCTextView tvClearChat;

  @NonNull
  public final SCTextView tvDelete;

  @NonNull
  public final SCTextView tvExit;

  @NonNull
  public final SCTextView tvGroupDetail;

  @NonNull
  public final SCTextView tvGroupname;

  @NonNull
  public final SCTextView tvJoinRequest;

  @NonNull
  public final SCTextView tvLanguage;

  @NonNull
  public final SCTextView tvMember;

  @NonNull
  public final SCTextView tvMute;

  /**
   * Takes forty-one arguments in the same order as the field declarations; many share a type (ten
   * Views, ten LinearLayouts, thirteen SCTextViews, two RelativeLayouts), so swapping two of the
   * same type in the call from bind still compiles but binds the wrong view to a field.
   */
  private GroupMemberDetailBinding(@NonNull RelativeLayout rootView, @NonNull View dividerBlock,
      @NonNull View dividerClearChat, @NonNull View dividerDelete, @NonNull View dividerExit,
      @NonNull View dividerJoiningRequest, @NonNull View dividerProfile,
      @NonNull View dividerProfileAl, @NonNull View dividerProfileLl, @NonNull View dividerProfileMl,
      @NonNull View dividerProfileMute, @NonNull FrameLayout flGroupicon,
      @NonNull SCTextView individualName, @NonNull ImageView ivBlock, @NonNull ImageView ivDelete,
      @NonNull ImageView ivExit, @NonNull ShapeableImageView ivGroupicon,
      @NonNull ImageView ivMute, @NonNull LinearLayout llApprovalCount,
      @NonNull LinearLayout llAttachmentlist, @NonNull LinearLayout llBlock,
      @NonNull LinearLayout llClearChat, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llExit, @NonNull LinearLayout llJoinRequests,
      @NonNull LinearLayout llLangugagelist, @NonNull LinearLayout llMemberlist,
      @NonNull LinearLayout llMute, @NonNull RelativeLayout rlRootLayout,
      @NonNull SCTextView tvApprovalCount, @NonNull SCTextView tvAttachment,
      @NonNull SCTextView tvBlock, @NonNull SCTextView tvClearChat, @NonNull SCTextView tvDelete,
      @NonNull SCTextView tvExit, @NonNull SCTextView tvGroupDetail,
      @NonNull SCTextView tvGroupname, @NonNull SCTextView tvJoinRequest,
      @NonNull SCTextView tvLanguage, @NonNull SCTextView tvMember, @NonNull SCTextView tvMute) {
    this.rootView = rootView;
    this.dividerBlock = dividerBlock;
    this.dividerClearChat = dividerClearChat;
    this.dividerDelete = dividerDelete;
    this.dividerExit = dividerExit;
    this.dividerJoiningRequest = dividerJoiningRequest;
    this.dividerProfile = dividerProfile;
    this.dividerProfileAl = dividerProfileAl;
    this.dividerProfileLl = dividerProfileLl;
    this.dividerProfileMl = dividerProfileMl;
    this.dividerProfileMute = dividerProfileMute;
    this.flGroupicon = flGroupicon;
    this.individualName = individualName;
    this.ivBlock = ivBlock;
    this.ivDelete = ivDelete;
    this.ivExit = ivExit;
    this.ivGroupicon = ivGroupicon;
    this.ivMute = ivMute;
    this.llApprovalCount = llApprovalCount;
    this.llAttachmentlist = llAttachmentlist;
    this.llBlock = llBlock;
    this.llClearChat = llClearChat;
    this.llDelete = llDelete;
    this.llExit = llExit;
    this.llJoinRequests = llJoinRequests;
    this.llLangugagelist = llLangugagelist;
    this.llMemberlist = llMemberlist;
    this.llMute = llMute;
    this.rlRootLayout = rlRootLayout;
    this.tvApprovalCount = tvApprovalCount;
    this.tvAttachment = tvAttachment;
    this.tvBlock = tvBlock;
    this.tvClearChat = tvClearChat;
    this.tvDelete = tvDelete;
    this.tvExit = tvExit;
    this.tvGroupDetail = tvGroupDetail;
    this.tvGroupname = tvGroupname;
    this.tvJoinRequest = tvJoinRequest;
    this.tvLanguage = tvLanguage;
    this.tvMember = tvMember;
    this.tvMute = tvMute;
  }

  /**
   * Returns the same RelativeLayout as the rlRootLayout field.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching; the caller adds getRoot to a hierarchy itself.
   */
  @NonNull
  public static GroupMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attach is false lets the inflater build layout params for the root from
   * the parent type, and addView then attaches only when asked; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static GroupMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves thirty-nine children with ViewBindings.findChildViewById, which searches below
   * rootView rather than matching it, then takes the root itself as rlRootLayout; the result holds
   * non-null references for all forty fields, or the method throws.
   */
  @NonNull
  public static GroupMemberDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookup order decides which id the error names: if both divider_block and tv_mute are
      // missing, only divider_block is reported, because the break skips every later check.
      id = R.id.divider_block;
      View dividerBlock = ViewBindings.findChildViewById(rootView, R.id.divider_block);
      if (dividerBlock == null) {
        break missingId;
      }

      id = R.id.divider_clear_Chat;
      View dividerClearChat = ViewBindings.findChildViewById(rootView, R.id.divider_clear_Chat);
      if (dividerClearChat == null) {
        break missingId;
      }

      id = R.id.divider_delete;
      View dividerDelete = ViewBindings.findChildViewById(rootView, R.id.divider_delete);
      if (dividerDelete == null) {
        break missingId;
      }

      id = R.id.divider_exit;
      View dividerExit = ViewBindings.findChildViewById(rootView, R.id.divider_exit);
      if (dividerExit == null) {
        break missingId;
      }

      id = R.id.divider_joining_request;
      View dividerJoiningRequest = ViewBindings.findChildViewById(rootView, R.id.divider_joining_request);
      if (dividerJoiningRequest == null) {
        break missingId;
      }

      id = R.id.divider_profile;
      View dividerProfile = ViewBindings.findChildViewById(rootView, R.id.divider_profile);
      if (dividerProfile == null) {
        break missingId;
      }

      id = R.id.divider_profile_al;
      View dividerProfileAl = ViewBindings.findChildViewById(rootView, R.id.divider_profile_al);
      if (dividerProfileAl == null) {
        break missingId;
      }

      id = R.id.divider_profile_ll;
      View dividerProfileLl = ViewBindings.findChildViewById(rootView, R.id.divider_profile_ll);
      if (dividerProfileLl == null) {
        break missingId;
      }

      id = R.id.divider_profile_ml;
      View dividerProfileMl = ViewBindings.findChildViewById(rootView, R.id.divider_profile_ml);
      if (dividerProfileMl == null) {
        break missingId;
      }

      id = R.id.divider_profile_mute;
      View dividerProfileMute = ViewBindings.findChildViewById(rootView, R.id.divider_profile_mute);
      if (dividerProfileMute == null) {
        break missingId;
      }

      id = R.id.fl_groupicon;
      FrameLayout flGroupicon = ViewBindings.findChildViewById(rootView, R.id.fl_groupicon);
      if (flGroupicon == null) {
        break missingId;
      }

      id = R.id.individual_name;
      SCTextView individualName = ViewBindings.findChildViewById(rootView, R.id.individual_name);
      if (individualName == null) {
        break missingId;
      }

      id = R.id.iv_block;
      ImageView ivBlock = ViewBindings.findChildViewById(rootView, R.id.iv_block);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, R.id.iv_delete);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = ViewBindings.findChildViewById(rootView, R.id.iv_exit);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_groupicon;
      // Asking for a ShapeableImageView means the view under iv_groupicon must be that class or a
      // subclass; a plain ImageView there fails with a ClassCastException at this assignment, not
      // with the missing-view message.
      ShapeableImageView ivGroupicon = ViewBindings.findChildViewById(rootView, R.id.iv_groupicon);
      if (ivGroupicon == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, R.id.iv_mute);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.ll_approval_count;
      LinearLayout llApprovalCount = ViewBindings.findChildViewById(rootView, R.id.ll_approval_count);
      if (llApprovalCount == null) {
        break missingId;
      }

      id = R.id.ll_attachmentlist;
      LinearLayout llAttachmentlist = ViewBindings.findChildViewById(rootView, R.id.ll_attachmentlist);
      if (llAttachmentlist == null) {
        break missingId;
      }

      id = R.id.ll_block;
      LinearLayout llBlock = ViewBindings.findChildViewById(rootView, R.id.ll_block);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.ll_clear_chat;
      LinearLayout llClearChat = ViewBindings.findChildViewById(rootView, R.id.ll_clear_chat);
      if (llClearChat == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, R.id.ll_delete);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_exit;
      LinearLayout llExit = ViewBindings.findChildViewById(rootView, R.id.ll_exit);
      if (llExit == null) {
        break missingId;
      }

      id = R.id.ll_join_requests;
      LinearLayout llJoinRequests = ViewBindings.findChildViewById(rootView, R.id.ll_join_requests);
      if (llJoinRequests == null) {
        break missingId;
      }

      id = R.id.ll_langugagelist;
      LinearLayout llLangugagelist = ViewBindings.findChildViewById(rootView, R.id.ll_langugagelist);
      if (llLangugagelist == null) {
        break missingId;
      }

      id = R.id.ll_memberlist;
      LinearLayout llMemberlist = ViewBindings.findChildViewById(rootView, R.id.ll_memberlist);
      if (llMemberlist == null) {
        break missingId;
      }

      id = R.id.ll_mute;
      LinearLayout llMute = ViewBindings.findChildViewById(rootView, R.id.ll_mute);
      if (llMute == null) {
        break missingId;
      }

      // Not looked up: a child search does not match the root itself, so the root is cast
      // directly. id still holds R.id.ll_mute here, but it is overwritten before the next check,
      // so it is never reported for the root. A failed cast throws a ClassCastException and skips
      // the missing-view message.
      RelativeLayout rlRootLayout = (RelativeLayout) rootView;

      // From here the twelve tv-prefixed SCTextViews are checked; id is reassigned before each, so
      // a break reports the one that failed, e.g. R.id.tv_block if only that one is absent.
      id = R.id.tv_approval_count;
      SCTextView tvApprovalCount = ViewBindings.findChildViewById(rootView, R.id.tv_approval_count);
      if (tvApprovalCount == null) {
        break missingId;
      }

      id = R.id.tv_attachment;
      SCTextView tvAttachment = ViewBindings.findChildViewById(rootView, R.id.tv_attachment);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tv_block;
      SCTextView tvBlock = ViewBindings.findChildViewById(rootView, R.id.tv_block);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_clear_chat;
      SCTextView tvClearChat = ViewBindings.findChildViewById(rootView, R.id.tv_clear_chat);
      if (tvClearChat == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      SCTextView tvDelete = ViewBindings.findChildViewById(rootView, R.id.tv_delete);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      SCTextView tvExit = ViewBindings.findChildViewById(rootView, R.id.tv_exit);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_groupDetail;
      SCTextView tvGroupDetail = ViewBindings.findChildViewById(rootView, R.id.tv_groupDetail);
      if (tvGroupDetail == null) {
        break missingId;
      }

      id = R.id.tv_groupname;
      SCTextView tvGroupname = ViewBindings.findChildViewById(rootView, R.id.tv_groupname);
      if (tvGroupname == null) {
        break missingId;
      }

      id = R.id.tv_join_request;
      SCTextView tvJoinRequest = ViewBindings.findChildViewById(rootView, R.id.tv_join_request);
      if (tvJoinRequest == null) {
        break missingId;
      }

      id = R.id.tv_language;
      SCTextView tvLanguage = ViewBindings.findChildViewById(rootView, R.id.tv_language);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_member;
      SCTextView tvMember = ViewBindings.findChildViewById(rootView, R.id.tv_member);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      SCTextView tvMute = ViewBindings.findChildViewById(rootView, R.id.tv_mute);
      if (tvMute == null) {
        break missingId;
      }

      // The first and twenty-ninth arguments are the same RelativeLayout instance, passed once as
      // rootView and once as rlRootLayout.
      return new GroupMemberDetailBinding((RelativeLayout) rootView, dividerBlock, dividerClearChat,
          dividerDelete, dividerExit, dividerJoiningRequest, dividerProfile, dividerProfileAl,
          dividerProfileLl, dividerProfileMl, dividerProfileMute, flGroupicon, individualName,
          ivBlock, ivDelete, ivExit, ivGroupicon, ivMute, llApprovalCount, llAttachmentlist,
          llBlock, llClearChat, llDelete, llExit, llJoinRequests, llLangugagelist, llMemberlist,
          llMute, rlRootLayout, tvApprovalCount, tvAttachment, tvBlock, tvClearChat, tvDelete,
          tvExit, tvGroupDetail, tvGroupname, tvJoinRequest, tvLanguage, tvMember, tvMute);
    }
    // getResourceName returns package:id/entry, so a missing tv_groupDetail produces "Missing
    // required view with ID: " followed by a name ending in id/tv_groupDetail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
