/*
 * Binds the reply-block views inside a parent that the caller supplies. inflate adds the layout's
 * contents to that parent and then binds the parent itself, so getRoot returns the caller's
 * ViewGroup rather than a new view. bind looks up the reply container, three image views and two
 * text views under that root, in a fixed order, and throws on the first one that is missing.
 * Because the root belongs to the caller, this binding does not own it: other views in that parent
 * remain alongside the bound ones.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutReplyBlockBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind, normally the parent given
   * to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clReplyContainer;

  @NonNull
  public final AppCompatImageView ivMedia;

  @NonNull
  public final AppCompatImageView ivMsgType;

  @NonNull
  public final AppCompatImageView ivVideoPlay;

  @NonNull
  public final SCTextView tvReplyMessage;

  @NonNull
  public final SCTextView tvReplyToName;

  /**
   * Stores the six children without checks; bind has already verified that each one is non-null.
   */
  private LayoutReplyBlockBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clReplyContainer, @NonNull AppCompatImageView ivMedia,
      @NonNull AppCompatImageView ivMsgType, @NonNull AppCompatImageView ivVideoPlay,
      @NonNull SCTextView tvReplyMessage, @NonNull SCTextView tvReplyToName) {
    this.rootView = rootView;
    this.clReplyContainer = clReplyContainer;
    this.ivMedia = ivMedia;
    this.ivMsgType = ivMsgType;
    this.ivVideoPlay = ivVideoPlay;
    this.tvReplyMessage = tvReplyMessage;
    this.tvReplyToName = tvReplyToName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReplyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at runtime; a null parent fails here
    // with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's contents to parent.
    // Its return value, parent itself, is not needed.
    inflater.inflate(R.layout.layout_reply_block, parent);
    // Binding parent means lookups search every child of parent. If parent already holds other
    // views with the same ids, the match under its earliest child wins.
    return bind(parent);
  }

  @NonNull
  public static LayoutReplyBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById finds nothing, so bind fails on this
      // first id and names cl_reply_container.
      id = R.id.cl_reply_container;
      ConstraintLayout clReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (clReplyContainer == null) {
        break missingId;
      }

      id = R.id.iv_media;
      AppCompatImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_msg_type;
      AppCompatImageView ivMsgType = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgType == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      AppCompatImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.tv_reply_message;
      SCTextView tvReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessage == null) {
        break missingId;
      }

      id = R.id.tv_reply_to_name;
      SCTextView tvReplyToName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyToName == null) {
        break missingId;
      }

      // rootView is stored uncast, as the View received, so any container that holds the six
      // children works as the root.
      return new LayoutReplyBlockBinding(rootView, clReplyContainer, ivMedia, ivMsgType,
          ivVideoPlay, tvReplyMessage, tvReplyToName);
    }
    // The message names the last id tried; a missing iv_video_play, for example, yields a message
    // ending in id/iv_video_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
