/*
 * Holds final references to the views of the chat_document_others layout: a LinearLayout root,
 * several nested containers, and image and text views. Callers get an instance through inflate or
 * bind. inflate parses the layout, using the optional parent only for layout params and attaching
 * afterwards if asked, then delegates to bind. bind resolves ten child ids in a fixed order and
 * returns the binding only when all exist; otherwise it throws a NullPointerException carrying the
 * resource name of the first id that was missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ChatDocumentOthersBinding {
  /**
   * The root is exposed only through getRoot and, unlike the public fields, is not found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final RelativeLayout chatTextContainer;

  @NonNull
  public final RelativeLayout chatTimestamp;

  @NonNull
  public final FrameLayout flSenderPhoto;

  @NonNull
  public final FrameLayout postImageContainer;

  @NonNull
  public final LinearLayout rlContainerMessage;

  @NonNull
  public final SCTextView senderName;

  @NonNull
  public final ShapeableImageView senderPhoto;

  @NonNull
  public final SCTextView tvChatReceiverInfo;

  @NonNull
  public final SCTextView tvTimestamp;

  /**
   * Private, so every instance comes from bind with all eleven references resolved; the fields are
   * final and never reassigned afterwards.
   */
  private ChatDocumentOthersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatContainer, @NonNull RelativeLayout chatTextContainer,
      @NonNull RelativeLayout chatTimestamp, @NonNull FrameLayout flSenderPhoto,
      @NonNull FrameLayout postImageContainer, @NonNull LinearLayout rlContainerMessage,
      @NonNull SCTextView senderName, @NonNull ShapeableImageView senderPhoto,
      @NonNull SCTextView tvChatReceiverInfo, @NonNull SCTextView tvTimestamp) {
    this.rootView = rootView;
    this.chatContainer = chatContainer;
    this.chatTextContainer = chatTextContainer;
    this.chatTimestamp = chatTimestamp;
    this.flSenderPhoto = flSenderPhoto;
    this.postImageContainer = postImageContainer;
    this.rlContainerMessage = rlContainerMessage;
    this.senderName = senderName;
    this.senderPhoto = senderPhoto;
    this.tvChatReceiverInfo = tvChatReceiverInfo;
    this.tvTimestamp = tvTimestamp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDocumentOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDocumentOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned detached whether or not attachToParent is set, which keeps bind's
    // argument the layout root.
    View root = inflater.inflate(R.layout.chat_document_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDocumentOthersBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chat_container;
      // Lookups run in this order, and the first null one decides which id the exception names.
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.chat_text_container;
      RelativeLayout chatTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatTextContainer == null) {
        break missingId;
      }

      id = R.id.chat_timestamp;
      RelativeLayout chatTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.fl_sender_photo;
      FrameLayout flSenderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flSenderPhoto == null) {
        break missingId;
      }

      id = R.id.post_image_container;
      FrameLayout postImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
        break missingId;
      }

      id = R.id.rl_container_message;
      // Declared and cast as LinearLayout, so the view carrying this id in the layout must be a
      // LinearLayout or a subclass of one.
      LinearLayout rlContainerMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerMessage == null) {
        break missingId;
      }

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

      // Arguments must follow the constructor's parameter order; neighbouring ones of the same
      // type, such as chatTextContainer and chatTimestamp, would still compile if swapped.
      return new ChatDocumentOthersBinding((LinearLayout) rootView, chatContainer,
          chatTextContainer, chatTimestamp, flSenderPhoto, postImageContainer, rlContainerMessage,
          senderName, senderPhoto, tvChatReceiverInfo, tvTimestamp);
    }
    // Runs only after a break, with id holding the failed lookup; the resource name makes the
    // message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
