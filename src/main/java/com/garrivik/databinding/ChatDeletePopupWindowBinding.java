/*
 * Binds the chat_delete_popup_window layout, a RelativeLayout root holding five TextView entries,
 * to final fields. inflate parses the layout and hands its root to bind. bind looks up the copy,
 * delete, reply, share and view entries in that order and either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class ChatDeletePopupWindowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCopyChat;

  @NonNull
  public final TextView tvDeleteChat;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvShareChat;

  @NonNull
  public final TextView tvViewChat;

  private ChatDeletePopupWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCopyChat, @NonNull TextView tvDeleteChat, @NonNull TextView tvReply,
      @NonNull TextView tvShareChat, @NonNull TextView tvViewChat) {
    this.rootView = rootView;
    this.tvCopyChat = tvCopyChat;
    this.tvDeleteChat = tvDeleteChat;
    this.tvReply = tvReply;
    this.tvShareChat = tvShareChat;
    this.tvViewChat = tvViewChat;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDeletePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDeletePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants attaching, so bind always receives the
    // inflated root and never parent.
    View root = inflater.inflate(R.layout.chat_delete_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDeletePopupWindowBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_copy_chat;
      // A missing view leaves the block at once and later ids are not checked, so with several
      // absent only the first in this order is reported.
      TextView tvCopyChat = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyChat == null) {
        break missingId;
      }

      id = R.id.tv_delete_chat;
      TextView tvDeleteChat = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteChat == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_share_chat;
      TextView tvShareChat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareChat == null) {
        break missingId;
      }

      id = R.id.tv_view_chat;
      TextView tvViewChat = ViewBindings.findChildViewById(rootView, id);
      if (tvViewChat == null) {
        break missingId;
      }

      // The cast needs the root given to bind to be a RelativeLayout; any other root fails with
      // ClassCastException, not the NullPointerException below.
      return new ChatDeletePopupWindowBinding((RelativeLayout) rootView, tvCopyChat, tvDeleteChat,
          tvReply, tvShareChat, tvViewChat);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, before the
    // message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
