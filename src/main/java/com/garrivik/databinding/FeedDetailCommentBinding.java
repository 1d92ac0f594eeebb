/*
 * Gives typed access to seventeen required views of feed_detail_comment, whose content is inflated
 * directly into a caller's parent, which then becomes the binding root. inflate requires that
 * parent, attaches the layout's views to it and passes it to bind. bind searches under the root
 * for each id in a fixed order and stores each match. The first missing id ends the search with a
 * NullPointerException naming it, so a returned binding holds all seventeen views, including the
 * custom text views, a RecyclerView and the Material components.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FeedDetailCommentBinding implements ViewBinding {
  /**
   * Plain View because the root is the parent given to inflate, or any view given to bind, rather
   * than a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout attachmentLayout;

  /**
   * Typed MaterialButton, while cbReplyComment is a CheckBox; each cast in bind must match the
   * class the layout uses for that id.
   */
  @NonNull
  public final MaterialButton cbLikeComment;

  @NonNull
  public final CheckBox cbReplyComment;

  /**
   * clRoot is a child found by id under rootView and is separate from the root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout commentContentLayout;

  @NonNull
  public final RelativeLayout commentProgressView;

  @NonNull
  public final DetailTextView etvCommentText;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final ImageView ivReportComment;

  @NonNull
  public final ShapeableImageView ivUserImage;

  @NonNull
  public final RecyclerView rvReplies;

  @NonNull
  public final SCTextView tvLikeCount;

  @NonNull
  public final SCTextView tvLoadMoreReply;

  @NonNull
  public final SCTextView tvReplyCount;

  @NonNull
  public final SCTextView tvTimeDiff;

  @NonNull
  public final SCTextView tvUserInitial;

  @NonNull
  public final SCTextView tvUserName;

  /**
   * Private; bind is the only caller, and it passes non-null values only after every lookup
   * succeeds.
   */
  private FeedDetailCommentBinding(@NonNull View rootView,
      @NonNull RelativeLayout attachmentLayout, @NonNull MaterialButton cbLikeComment,
      @NonNull CheckBox cbReplyComment, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout commentContentLayout, @NonNull RelativeLayout commentProgressView,
      @NonNull DetailTextView etvCommentText, @NonNull NoScrollTextView expandableText,
      @NonNull ImageView ivReportComment, @NonNull ShapeableImageView ivUserImage,
      @NonNull RecyclerView rvReplies, @NonNull SCTextView tvLikeCount,
      @NonNull SCTextView tvLoadMoreReply, @NonNull SCTextView tvReplyCount,
      @NonNull SCTextView tvTimeDiff, @NonNull SCTextView tvUserInitial,
      @NonNull SCTextView tvUserName) {
    this.rootView = rootView;
    this.attachmentLayout = attachmentLayout;
    this.cbLikeComment = cbLikeComment;
    this.cbReplyComment = cbReplyComment;
    this.clRoot = clRoot;
    this.commentContentLayout = commentContentLayout;
    this.commentProgressView = commentProgressView;
    this.etvCommentText = etvCommentText;
    this.expandableText = expandableText;
    this.ivReportComment = ivReportComment;
    this.ivUserImage = ivUserImage;
    this.rvReplies = rvReplies;
    this.tvLikeCount = tvLikeCount;
    this.tvLoadMoreReply = tvLoadMoreReply;
    this.tvReplyCount = tvReplyCount;
    this.tvTimeDiff = tvTimeDiff;
    this.tvUserInitial = tvUserInitial;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is mandatory; there is no form that inflates detached.
   */
  @NonNull
  public static FeedDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the layout's views to it; parent, not the inflated view, is
    // then bound, so lookups run over everything parent contains.
    inflater.inflate(R.layout.feed_detail_comment, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedDetailCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by resource name.
    int id;
    // Every lookup records its id first, so a break leaves id naming the failed view; e.g. with
    // cl_root absent, id is R.id.cl_root, the three earlier views were found, and the thirteen
    // after it are never searched.
    missingId: {
      id = R.id.attachment_layout;
      RelativeLayout attachmentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.cb_like_comment;
      // A view with this id that is not a MaterialButton throws ClassCastException here, not the
      // missing-view exception.
      MaterialButton cbLikeComment = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cbLikeComment == null) {
        break missingId;
      }

      id = R.id.cb_reply_comment;
      CheckBox cbReplyComment = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbReplyComment == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.comment_content_layout;
      ConstraintLayout commentContentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentContentLayout == null) {
        break missingId;
      }

      id = R.id.comment_progress_view;
      RelativeLayout commentProgressView =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentProgressView == null) {
        break missingId;
      }

      id = R.id.etv_comment_text;
      // This cast and the NoScrollTextView cast below require the layout to declare these exact
      // classes or subclasses of them.
      DetailTextView etvCommentText = (DetailTextView) ViewBindings.findChildViewById(rootView, id);
      if (etvCommentText == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText =
          (NoScrollTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.iv_report_comment;
      ImageView ivReportComment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReportComment == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      ShapeableImageView ivUserImage =
          (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.rv_replies;
      // bind only finds the RecyclerView; it sets no adapter or layout manager.
      RecyclerView rvReplies = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReplies == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      // Each of the following SCTextView lookups checks its own id, so one missing text view is
      // reported by its own name.
      SCTextView tvLikeCount = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_load_more_reply;
      SCTextView tvLoadMoreReply = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_count;
      SCTextView tvReplyCount = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_time_diff;
      SCTextView tvTimeDiff = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDiff == null) {
        break missingId;
      }

      id = R.id.tv_user_initial;
      SCTextView tvUserInitial = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserInitial == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      SCTextView tvUserName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is passed in without a cast, unlike the views found below it.
      return new FeedDetailCommentBinding(rootView, attachmentLayout, cbLikeComment, cbReplyComment,
          clRoot, commentContentLayout, commentProgressView, etvCommentText, expandableText,
          ivReportComment, ivUserImage, rvReplies, tvLikeCount, tvLoadMoreReply, tvReplyCount,
          tvTimeDiff, tvUserInitial, tvUserName);
    }
    // Reached only after a break; getResourceName turns the saved id into a name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
