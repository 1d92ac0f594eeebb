/*
 * Binds the view_selected_attachments layout, a ConstraintLayout root holding attachment controls,
 * two Groups, a shimmer placeholder, a link preview view, a RecyclerView list and two text views.
 * inflate builds the tree and calls bind. bind finds ten children by id in alphabetical order,
 * casting each to its field type. It fills clSelectedAttachments from the root itself rather than
 * a lookup, and throws a NullPointerException naming the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.CommentDetailLinkView;

import androidx.viewbinding.ViewBindings;

public final class ViewSelectedAttachmentsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addAttachmentPhoto;

  /**
   * Group is a ConstraintLayout helper found by id like any child; attachmentsGroup and
   * embedlyLayout are both Groups and are told apart only by their ids.
   */
  @NonNull
  public final Group attachmentsGroup;

  /**
   * Refers to the same object that getRoot returns, so changes through either field affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout clSelectedAttachments;

  @NonNull
  public final Group embedlyLayout;

  @NonNull
  public final ShimmerFrameLayout embedlyShimmerLayout;

  /**
   * Typed as plain View, so any view class with id horizontal_line is accepted without a cast.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final CommentDetailLinkView linkLayout;

  @NonNull
  public final ImageView removeIv;

  @NonNull
  public final RecyclerView selectedAttachmentsList;

  @NonNull
  public final SCTextView tvAttachmentsCount;

  @NonNull
  public final SCTextView tvCancel;

  private ViewSelectedAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addAttachmentPhoto, @NonNull Group attachmentsGroup,
      @NonNull ConstraintLayout clSelectedAttachments, @NonNull Group embedlyLayout,
      @NonNull ShimmerFrameLayout embedlyShimmerLayout, @NonNull View horizontalLine,
      @NonNull CommentDetailLinkView linkLayout, @NonNull ImageView removeIv,
      @NonNull RecyclerView selectedAttachmentsList, @NonNull SCTextView tvAttachmentsCount,
      @NonNull SCTextView tvCancel) {
    this.rootView = rootView;
    this.addAttachmentPhoto = addAttachmentPhoto;
    this.attachmentsGroup = attachmentsGroup;
    this.clSelectedAttachments = clSelectedAttachments;
    this.embedlyLayout = embedlyLayout;
    this.embedlyShimmerLayout = embedlyShimmerLayout;
    this.horizontalLine = horizontalLine;
    this.linkLayout = linkLayout;
    this.removeIv = removeIv;
    this.selectedAttachmentsList = selectedAttachmentsList;
    this.tvAttachmentsCount = tvAttachmentsCount;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent below only when attachToParent is true, which then needs a
    // non-null parent; otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_selected_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedAttachmentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.add_attachment_photo;
      ImageView addAttachmentPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentPhoto == null) {
        break missingId;
      }

      id = R.id.attachments_group;
      // Casts before the null check, so a view with this id of another class throws
      // ClassCastException rather than the missing-view message.
      Group attachmentsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (attachmentsGroup == null) {
        break missingId;
      }

      // The root layout itself is the selected-attachments container.
      ConstraintLayout clSelectedAttachments = (ConstraintLayout) rootView;

      // No id is assigned for clSelectedAttachments above, so id here moves straight from
      // attachments_group to embedly_layout, and a failure can never name the root.
      id = R.id.embedly_layout;
      Group embedlyLayout = (Group) ViewBindings.findChildViewById(rootView, id);
      if (embedlyLayout == null) {
        break missingId;
      }

      id = R.id.embedly_shimmer_layout;
      ShimmerFrameLayout embedlyShimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (embedlyShimmerLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      // No cast is needed because the field type is View; only a missing id can fail here.
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.link_layout;
      CommentDetailLinkView linkLayout = (CommentDetailLinkView) ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.remove_iv;
      ImageView removeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeIv == null) {
        break missingId;
      }

      id = R.id.selected_attachments_list;
      // If both selected_attachments_list and tv_cancel were missing, only
      // selected_attachments_list is reported, since checks stop at the first miss.
      RecyclerView selectedAttachmentsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selectedAttachmentsList == null) {
        break missingId;
      }

      id = R.id.tv_attachments_count;
      SCTextView tvAttachmentsCount = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentsCount == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      SCTextView tvCancel = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout a second time here; the same object fills both the
      // private root and clSelectedAttachments, in constructor argument order.
      return new ViewSelectedAttachmentsBinding((ConstraintLayout) rootView, addAttachmentPhoto,
          attachmentsGroup, clSelectedAttachments, embedlyLayout, embedlyShimmerLayout,
          horizontalLine, linkLayout, removeIv, selectedAttachmentsList, tvAttachmentsCount,
          tvCancel);
    }
    // id holds the last lookup before the break, e.g. R.id.tv_attachments_count when every earlier
    // view was found but that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
