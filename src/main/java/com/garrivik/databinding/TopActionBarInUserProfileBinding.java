/*
 * Wraps the views of the user profile top action bar layout in typed fields for direct access. The
 * inflate overloads build the layout and pass its root to bind; bind can also be called on a root
 * inflated elsewhere. bind looks up seven children by id in a fixed order and throws on the first
 * one it cannot find, so every field of a returned object is filled. The root must be a
 * ConstraintLayout.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * TopActionBarInUserProfileBinding
 *
 * Binding class for the top action bar in the user profile screen.
 * Provides access to the back, chat, status and video image views, the name and
 * designation text views and the end barrier.
 */
public final class TopActionBarInUserProfileBinding {
  /**
   * The view given to bind and the one getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout barrier, looked up like the other children, so the layout must include it
   * or bind fails.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivUserChat;

  @NonNull
  public final ImageView ivUserStatus;

  @NonNull
  public final ImageView ivUserVideo;

  @NonNull
  public final SCTextView tvName;

  @NonNull
  public final SCTextView tvUserDesignation1;

  private TopActionBarInUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierEnd, @NonNull ImageView ivBack, @NonNull ImageView ivUserChat,
      @NonNull ImageView ivUserStatus, @NonNull ImageView ivUserVideo, @NonNull SCTextView tvName,
      @NonNull SCTextView tvUserDesignation1) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.ivBack = ivBack;
    this.ivUserChat = ivUserChat;
    this.ivUserStatus = ivUserStatus;
    this.ivUserVideo = ivUserVideo;
    this.tvName = tvName;
    this.tvUserDesignation1 = tvUserDesignation1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopActionBarInUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopActionBarInUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so true needs a non-null
    // parent; false with a parent only borrows its layout params.
    View root = inflater.inflate(R.layout.top_action_bar_in_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopActionBarInUserProfileBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // The order barrierEnd, iv_back, iv_user_chat, iv_user_status, iv_user_video, tv_name,
    // tv_user_designation1 decides which name is reported: if both iv_user_chat and tv_name are
    // absent, id still holds R.id.iv_user_chat at the break.
    missingId: {
      id = R.id.barrierEnd;
      // The generic lookup casts to the assigned type, so a view of another type at this id throws
      // ClassCastException instead of returning null.
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_user_chat;
      ImageView ivUserChat = ViewBindings.findChildViewById(rootView, id);
      if (ivUserChat == null) {
        break missingId;
      }

      id = R.id.iv_user_status;
      ImageView ivUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStatus == null) {
        break missingId;
      }

      id = R.id.iv_user_video;
      ImageView ivUserVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivUserVideo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      SCTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_user_designation1;
      SCTextView tvUserDesignation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDesignation1 == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all seven children are found, so a wrong root
      // type surfaces here and not earlier.
      return new TopActionBarInUserProfileBinding((ConstraintLayout) rootView, barrierEnd, ivBack,
          ivUserChat, ivUserStatus, ivUserVideo, tvName, tvUserDesignation1);
    }
    // The full resource name of the last id tried goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
