/*
 * Binds the views of the feed comment item layout to typed final fields, so callers reach each
 * child without doing their own lookups. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated root straight to bind.
 * bind looks up every required child in a fixed order. It then returns a fully filled binding, or
 * throws a NullPointerException that names the first id it could not find. The instance holds no
 * state beyond these references, and the root field and clParent point at the same
 * ConstraintLayout.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.RoundedCornerImageView;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * The constructor is private and is called only from bind, so every field of an existing instance
 * has passed its null check.
 */
public final class ItemFeedCommentViewBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same object stored in clParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView attachmentInfoText;

  @NonNull
  public final RoundedCornerImageView attachmentThumbnail;

  @NonNull
  public final Barrier barrierLike;

  @NonNull
  public final MaterialButton cbLikeReply;

  @NonNull
  public final CheckBox cbReply;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout commentContentLayout;

  @NonNull
  public final ExpandableTextView etvCommentText;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SCTextView loadPreviousReplies;

  @NonNull
  public final SCTextView senderName;

  /**
   * Holds a nested binding for the included translation layout rather than a single view, so that
   * layout's children are reached through the nested binding's own fields.
   */
  @NonNull
  public final TranslationViewBinding translationView;

  @NonNull
  public final SCTextView tvCommentTime;

  @NonNull
  public final SCTextView tvLikeCount;

  @NonNull
  public final SCTextView tvReplyCount;

  @NonNull
  public final SCTextView userNameTxt;

  @NonNull
  public final FrameLayout userProfileImageContainer;

  @NonNull
  public final ShapeableImageView userProfilePic;

  /**
   * The parameter order must match the argument list in bind. Many parameters share the SCTextView
   * type, so a swap would still compile but would bind the wrong views.
   */
  private ItemFeedCommentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView attachmentInfoText, @NonNull RoundedCornerImageView attachmentThumbnail,
      @NonNull Barrier barrierLike, @NonNull MaterialButton cbLikeReply, @NonNull CheckBox cbReply,
      @NonNull ConstraintLayout clParent, @NonNull ConstraintLayout commentContentLayout,
      @NonNull ExpandableTextView etvCommentText, @NonNull SCTextView expandCollapse,
      @NonNull NoScrollTextView expandableText, @NonNull ImageView ivPlay,
      @NonNull SCTextView loadPreviousReplies, @NonNull SCTextView senderName,
      @NonNull TranslationViewBinding translationView, @NonNull SCTextView tvCommentTime,
      @NonNull SCTextView tvLikeCount, @NonNull SCTextView tvReplyCount,
      @NonNull SCTextView userNameTxt, @NonNull FrameLayout userProfileImageContainer,
      @NonNull ShapeableImageView userProfilePic) {
    this.rootView = rootView;
    this.attachmentInfoText = attachmentInfoText;
    this.attachmentThumbnail = attachmentThumbnail;
    this.barrierLike = barrierLike;
    this.cbLikeReply = cbLikeReply;
    this.cbReply = cbReply;
    this.clParent = clParent;
    this.commentContentLayout = commentContentLayout;
    this.etvCommentText = etvCommentText;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.ivPlay = ivPlay;
    this.loadPreviousReplies = loadPreviousReplies;
    this.senderName = senderName;
    this.translationView = translationView;
    this.tvCommentTime = tvCommentTime;
    this.tvLikeCount = tvLikeCount;
    this.tvReplyCount = tvReplyCount;
    this.userNameTxt = userNameTxt;
    this.userProfileImageContainer = userProfileImageContainer;
    this.userProfilePic = userProfilePic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root is returned
   * unattached and without them.
   */
  @NonNull
  public static ItemFeedCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params. Attaching by hand
    // below means bind always receives the item root, and never the parent that inflate returns
    // when it attaches.
    View root = inflater.inflate(R.layout.item_feed_comment_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a previously inflated item view. The root must be a
   * ConstraintLayout or the casts throw ClassCastException, and that error bypasses the missing-id
   * path.
   */
  @NonNull
  public static ItemFeedCommentViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw after it, and only the
    // return skips that throw. Lookups run in field order, so when several views are missing, the
    // first one in this sequence is the one reported.
    missingId: {
      id = R.id.attachment_info_text;
      SCTextView attachmentInfoText = ViewBindings.findChildViewById(rootView, R.id.attachment_info_text);
      if (attachmentInfoText == null) {
        break missingId;
      }

      id = R.id.attachment_thumbnail;
      RoundedCornerImageView attachmentThumbnail = ViewBindings.findChildViewById(rootView, R.id.attachment_thumbnail);
      if (attachmentThumbnail == null) {
        break missingId;
      }

      id = R.id.barrier_like;
      Barrier barrierLike = ViewBindings.findChildViewById(rootView, R.id.barrier_like);
      if (barrierLike == null) {
        break missingId;
      }

      id = R.id.cb_like_reply;
      MaterialButton cbLikeReply = ViewBindings.findChildViewById(rootView, R.id.cb_like_reply);
      if (cbLikeReply == null) {
        break missingId;
      }

      id = R.id.cb_reply;
      CheckBox cbReply = ViewBindings.findChildViewById(rootView, R.id.cb_reply);
      if (cbReply == null) {
        break missingId;
      }

      // The root itself is this view, and findChildViewById only searches beneath the root, so the
      // root is cast rather than looked up. id is not updated here because no lookup can fail at
      // this step.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.comment_content_layout;
      ConstraintLayout commentContentLayout = ViewBindings.findChildViewById(rootView, R.id.comment_content_layout);
      if (commentContentLayout == null) {
        break missingId;
      }

      id = R.id.etv_comment_text;
      ExpandableTextView etvCommentText = ViewBindings.findChildViewById(rootView, R.id.etv_comment_text);
      if (etvCommentText == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      SCTextView expandCollapse = ViewBindings.findChildViewById(rootView, R.id.expand_collapse);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, R.id.expandable_text);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.load_previous_replies;
      SCTextView loadPreviousReplies = ViewBindings.findChildViewById(rootView, R.id.load_previous_replies);
      if (loadPreviousReplies == null) {
        break missingId;
      }

      id = R.id.sender_name;
      SCTextView senderName = ViewBindings.findChildViewById(rootView, R.id.sender_name);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.translation_view;
      // The included layout is fetched as a plain View by its include id and then wrapped by
      // TranslationViewBinding.bind. That call receives this sub-root, not the item root.
      View translationViewRoot = ViewBindings.findChildViewById(rootView, R.id.translation_view);
      if (translationViewRoot == null) {
        break missingId;
      }
      TranslationViewBinding translationView = TranslationViewBinding.bind(translationViewRoot);

      id = R.id.tv_comment_time;
      SCTextView tvCommentTime = ViewBindings.findChildViewById(rootView, R.id.tv_comment_time);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      SCTextView tvLikeCount = ViewBindings.findChildViewById(rootView, R.id.tv_like_count);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_reply_count;
      SCTextView tvReplyCount = ViewBindings.findChildViewById(rootView, R.id.tv_reply_count);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.user_name_txt;
      SCTextView userNameTxt = ViewBindings.findChildViewById(rootView, R.id.user_name_txt);
      if (userNameTxt == null) {
        break missingId;
      }

      id = R.id.user_profile_image_container;
      FrameLayout userProfileImageContainer = ViewBindings.findChildViewById(rootView, R.id.user_profile_image_container);
      if (userProfileImageContainer == null) {
        break missingId;
      }

      id = R.id.user_profile_pic;
      ShapeableImageView userProfilePic = ViewBindings.findChildViewById(rootView, R.id.user_profile_pic);
      if (userProfilePic == null) {
        break missingId;
      }

      // rootView is passed a second time, cast to ConstraintLayout, so getRoot and clParent return
      // the same object.
      return new ItemFeedCommentViewBinding((ConstraintLayout) rootView, attachmentInfoText,
          attachmentThumbnail, barrierLike, cbLikeReply, cbReply, clParent, commentContentLayout,
          etvCommentText, expandCollapse, expandableText, ivPlay, loadPreviousReplies, senderName,
          translationView, tvCommentTime, tvLikeCount, tvReplyCount, userNameTxt,
          userProfileImageContainer, userProfilePic);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/entry form. For example, a null etv_comment_text yields a message ending in
    // id/etv_comment_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
