/*
 * Gives typed, non-null references to the views of the chat_delete_others layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, and bind can also wrap a root that was
 * inflated elsewhere. bind resolves each required child by id in a fixed order and builds the
 * instance only after every lookup succeeds. The first lookup that returns null ends the search
 * with a NullPointerException naming that id, so a partly filled binding is never returned.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ChatDeleteOthersBinding {
  /**
   * Same view as rootOtherText; it stays private and is reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final FrameLayout flSenderPhoto;

  @NonNull
  public final LinearLayout rootOtherText;

  @NonNull
  public final SCTextView senderName;

  @NonNull
  public final ShapeableImageView senderPhoto;

  @NonNull
  public final SCTextView tvChatDeleted;

  @NonNull
  public final SCTextView tvChatReceiverInfo;

  @NonNull
  public final SCTextView tvTimestamp;

  private ChatDeleteOthersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatContainer, @NonNull FrameLayout flSenderPhoto,
      @NonNull LinearLayout rootOtherText, @NonNull SCTextView senderName,
      @NonNull ShapeableImageView senderPhoto, @NonNull SCTextView tvChatDeleted,
      @NonNull SCTextView tvChatReceiverInfo, @NonNull SCTextView tvTimestamp) {
    this.rootView = rootView;
    this.chatContainer = chatContainer;
    this.flSenderPhoto = flSenderPhoto;
    this.rootOtherText = rootOtherText;
    this.senderName = senderName;
    this.senderPhoto = senderPhoto;
    this.tvChatDeleted = tvChatDeleted;
    this.tvChatReceiverInfo = tvChatReceiverInfo;
    this.tvTimestamp = tvTimestamp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDeleteOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDeleteOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving it detached, so root is the layout's own root and not parent.
    View root = inflater.inflate(R.layout.chat_delete_others, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, and dereferences parent, so a caller that asks to
      // attach must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDeleteOthersBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chat_container;
      // findChildViewById is generic, so this assignment casts; a view with this id but of another
      // class fails with ClassCastException instead of yielding null.
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.fl_sender_photo;
      FrameLayout flSenderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flSenderPhoto == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so rootOtherText and rootView are one object,
      // and a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootOtherText = (LinearLayout) rootView;

      id = R.id.sender_name;
      SCTextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.sender_photo;
      ShapeableImageView senderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (senderPhoto == null) {
        break missingId;
      }

      id = R.id.tv_chat_deleted;
      SCTextView tvChatDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvChatDeleted == null) {
        break missingId;
      }

      id = R.id.tv_chat_receiver_info;
      SCTextView tvChatReceiverInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChatReceiverInfo == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      SCTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      return new ChatDeleteOthersBinding((LinearLayout) rootView, chatContainer, flSenderPhoto,
          rootOtherText, senderName, senderPhoto, tvChatDeleted, tvChatReceiverInfo, tvTimestamp);
    }
    // Reached only through a break, so id still holds the first id, in lookup order, whose view
    // was absent; getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
