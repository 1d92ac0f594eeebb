/*
 * Wraps the deleted chat message layout in typed fields for its two text views and RelativeLayout
 * root. inflate builds the layout and hands its root to bind, which finds tv_chat_deleted and then
 * tv_timestamp and throws if either is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * UserChatDeleteBinding
 *
 * Binding class for the user chat delete layout.
 * Provides access to the chat deleted and timestamp text views inside the RelativeLayout root.
 */
public final class UserChatDeleteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView tvChatDeleted;

  @NonNull
  public final SCTextView tvTimestamp;

  private UserChatDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView tvChatDeleted, @NonNull SCTextView tvTimestamp) {
    this.rootView = rootView;
    this.tvChatDeleted = tvChatDeleted;
    this.tvTimestamp = tvTimestamp;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserChatDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserChatDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView only when asked, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_chat_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserChatDeleteBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // tv_chat_deleted is tried first, so when both are absent the message names it rather than
    // tv_timestamp.
    missingId: {
      id = R.id.tv_chat_deleted;
      SCTextView tvChatDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvChatDeleted == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      SCTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both children are found.
      return new UserChatDeleteBinding((RelativeLayout) rootView, tvChatDeleted, tvTimestamp);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
