/*
 * Binds the views of the chat_reply_preview layout after it has been inflated straight into a
 * parent the caller supplies, keeping seven typed child references. inflate adds the layout's
 * views to parent and then binds parent itself, so the binding's root is that parent rather than a
 * view of its own. bind can also be called on any view that already contains these ids.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class ChatReplyPreviewBinding{
  /**
   * Typed as a plain View and stored without a cast, so any container holding the children is
   * accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCloseReply;

  @NonNull
  public final AppCompatImageView ivMedia;

  @NonNull
  public final AppCompatImageView ivReplyToType;

  @NonNull
  public final AppCompatImageView ivVideoPlay;

  /**
   * Looked up as a plain View, so no cast can fail for this id.
   */
  @NonNull
  public final View replyIndicator;

  @NonNull
  public final SCTextView tvMessage;

  @NonNull
  public final SCTextView tvName;

  private ChatReplyPreviewBinding(@NonNull View rootView, @NonNull ImageView ivCloseReply,
      @NonNull AppCompatImageView ivMedia, @NonNull AppCompatImageView ivReplyToType,
      @NonNull AppCompatImageView ivVideoPlay, @NonNull View replyIndicator,
      @NonNull SCTextView tvMessage, @NonNull SCTextView tvName) {
    this.rootView = rootView;
    this.ivCloseReply = ivCloseReply;
    this.ivMedia = ivMedia;
    this.ivReplyToType = ivReplyToType;
    this.ivVideoPlay = ivVideoPlay;
    this.replyIndicator = replyIndicator;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  /**
   * After inflate this is the parent that was passed in, not a view created by the layout.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: Objects.requireNonNull throws a NullPointerException with the message
   * parent when it is null, before any inflation.
   */
  @NonNull
  public static ChatReplyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater adds the inflated views to parent
    // directly.
    inflater.inflate(R.layout.chat_reply_preview, parent);
    // Binding parent means the lookups search all of parent's children, including any it held
    // before this call.
    return bind(parent);
  }

  @NonNull
  public static ChatReplyPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_close_reply;
      ImageView ivCloseReply = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloseReply == null) {
        break missingId;
      }

      id = R.id.iv_media;
      AppCompatImageView ivMedia = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_reply_to_type;
      AppCompatImageView ivReplyToType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReplyToType == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      AppCompatImageView ivVideoPlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.reply_indicator;
      View replyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (replyIndicator == null) {
        break missingId;
      }

      id = R.id.tv_message;
      SCTextView tvMessage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      SCTextView tvName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ChatReplyPreviewBinding(rootView, ivCloseReply, ivMedia, ivReplyToType,
          ivVideoPlay, replyIndicator, tvMessage, tvName);
    }
    // id is the first absent lookup in order. A parent lacking both iv_media and tv_name reports
    // iv_media only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
