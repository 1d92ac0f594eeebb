/*
 * Wraps the FrameLayout inflated from R.layout.view_chat_scroll and exposes its ImageView and
 * SCTextView children. bind looks both up in order before building the holder.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ViewChatScrollBinding {
  private final FrameLayout rootView;

  public final ImageView ivDownArrow;

  public final SCTextView unreadChatCount;

  private ViewChatScrollBinding(FrameLayout rootView, ImageView ivDownArrow,
      SCTextView unreadChatCount) {
    this.rootView = rootView;
    this.ivDownArrow = ivDownArrow;
    this.unreadChatCount = unreadChatCount;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewChatScrollBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewChatScrollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachment is off; attaching with a null parent fails
    // with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_chat_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewChatScrollBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_down_arrow;
      ImageView ivDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDownArrow == null) {
        break missingId;
      }

      id = R.id.unread_chat_count;
      SCTextView unreadChatCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadChatCount == null) {
        break missingId;
      }

      // Both children were found; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new ViewChatScrollBinding((FrameLayout) rootView, ivDownArrow, unreadChatCount);
    }
    // id holds whichever lookup failed, so a missing unread_chat_count is reported only after
    // iv_down_arrow was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
