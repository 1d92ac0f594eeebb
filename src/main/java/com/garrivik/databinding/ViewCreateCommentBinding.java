/*
 * Gives typed access to the ten child views of the view_create_comment layout: two ImageView
 * buttons, two nested layouts, a ConstraintLayout Group, a SelectedAttachmentsView, two
 * SCTextViews and two plain Views. inflate inflates the layout and passes its root to bind. bind
 * resolves the children one by one in a fixed order and returns a binding only when every lookup
 * succeeds. On the first failed lookup it throws a NullPointerException carrying that view's
 * resource name, so a layout change that drops or renames any of these ids surfaces at bind time.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.SelectedAttachmentsView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view_create_comment.xml layout file.
 */
public final class ViewCreateCommentBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The add attachment button.
   */
  @NonNull
  public final ImageView addAttachmentBtn;

  /**
   * The add comment button.
   */
  @NonNull
  public final ImageView addCommentBtn;

  /**
   * The comment edit text layout.
   */
  @NonNull
  public final ConstraintLayout commentEditTextLayout;

  /**
   * The edit text comment layout.
   */
  @NonNull
  public final LinearLayout editTextCommentLayout;

  /**
   * The reply group.
   */
  @NonNull
  public final Group grpReply;

  /**
   * The selected attachments view.
   */
  @NonNull
  public final SelectedAttachmentsView selectedAttachmentsView;

  /**
   * The top horizontal line.
   */
  @NonNull
  public final View topHorizontalLine;

  /**
   * The cancel text view.
   */
  @NonNull
  public final SCTextView tvCancel1;

  /**
   * The reply to name text view.
   */
  @NonNull
  public final SCTextView tvReplyToName;

  /**
   * The dot view.
   */
  @NonNull
  public final View viewDot;

  /**
   * Receives the root plus ten children in the same order bind finds them; bind is its only caller
   * and passes only non-null views.
   */
  private ViewCreateCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addAttachmentBtn, @NonNull ImageView addCommentBtn,
      @NonNull ConstraintLayout commentEditTextLayout,
      @NonNull LinearLayout editTextCommentLayout, @NonNull Group grpReply,
      @NonNull SelectedAttachmentsView selectedAttachmentsView, @NonNull View topHorizontalLine,
      @NonNull SCTextView tvCancel1, @NonNull SCTextView tvReplyToName, @NonNull View viewDot) {
    this.rootView = rootView;
    this.addAttachmentBtn = addAttachmentBtn;
    this.addCommentBtn = addCommentBtn;
    this.commentEditTextLayout = commentEditTextLayout;
    this.editTextCommentLayout = editTextCommentLayout;
    this.grpReply = grpReply;
    this.selectedAttachmentsView = selectedAttachmentsView;
    this.topHorizontalLine = topHorizontalLine;
    this.tvCancel1 = tvCancel1;
    this.tvReplyToName = tvReplyToName;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_* attributes produce no LayoutParams, so
    // the view is not sized as the layout describes until a container receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_create_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_attachment_btn;
      ImageView addAttachmentBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentBtn == null) {
        break missingId;
      }

      id = R.id.add_comment_btn;
      ImageView addCommentBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addCommentBtn == null) {
        break missingId;
      }

      id = R.id.comment_edit_text_layout;
      ConstraintLayout commentEditTextLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentEditTextLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_comment_layout;
      LinearLayout editTextCommentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextCommentLayout == null) {
        break missingId;
      }

      id = R.id.grp_reply;
      // A Group draws nothing itself; it changes the visibility of the views it references. It
      // must still be present in the layout for this lookup to pass.
      Group grpReply = (Group) ViewBindings.findChildViewById(rootView, id);
      if (grpReply == null) {
        break missingId;
      }

      id = R.id.selected_attachments_view;
      SelectedAttachmentsView selectedAttachmentsView = (SelectedAttachmentsView) ViewBindings.findChildViewById(rootView, id);
      if (selectedAttachmentsView == null) {
        break missingId;
      }

      id = R.id.top_horizontal_line;
      // Stored as a plain View without a cast, so the lookup accepts any view class carrying this
      // id; the same holds for view_dot below.
      View topHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (topHorizontalLine == null) {
        break missingId;
      }

      id = R.id.tv_cancel1;
      SCTextView tvCancel1 = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel1 == null) {
        break missingId;
      }

      id = R.id.tv_reply_to_name;
      SCTextView tvReplyToName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyToName == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned non-null; the root is cast, so a root that is
      // not a ConstraintLayout throws ClassCastException instead.
      return new ViewCreateCommentBinding((ConstraintLayout) rootView, addAttachmentBtn,
          addCommentBtn, commentEditTextLayout, editTextCommentLayout, grpReply,
          selectedAttachmentsView, topHorizontalLine, tvCancel1, tvReplyToName, viewDot);
    }
    // id still holds the failed lookup. For example, with tv_cancel1 absent, the seven earlier
    // lookups succeed, the message names tv_cancel1, and tv_reply_to_name and view_dot go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
