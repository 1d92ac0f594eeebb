/*
 * Binds the approval_feed_loading_button layout: a FrameLayout root holding an action
 * MaterialButton and a ProgressBar. bind looks up the button first and the progress bar second,
 * and throws naming the first ID it cannot find. It builds the holder only when both exist.
 * inflate produces the tree and delegates to bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ApprovalFeedLoadingButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton approvalFeedActionButton;

  @NonNull
  public final ProgressBar pb;

  private ApprovalFeedLoadingButtonBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton approvalFeedActionButton, @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.approvalFeedActionButton = approvalFeedActionButton;
    this.pb = pb;
  }

  @NonNull
  public static ApprovalFeedLoadingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up first, so with both children absent the message names
      // approval_feed_action_button.
      MaterialButton approvalFeedActionButton = ViewBindings.findChildViewById(rootView, R.id.approval_feed_action_button);
      if (approvalFeedActionButton == null) {
        id = R.id.approval_feed_action_button;
        break missingId;
      }

      // If the ID pb resolves to a view that is not a ProgressBar, this assignment throws
      // ClassCastException rather than taking the missing-ID path.
      ProgressBar pb = ViewBindings.findChildViewById(rootView, R.id.pb);
      if (pb == null) {
        id = R.id.pb;
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found. Another root type
      // fails here with ClassCastException.
      return new ApprovalFeedLoadingButtonBinding((FrameLayout) rootView, approvalFeedActionButton,
          pb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ApprovalFeedLoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalFeedLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's own root. The explicit addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.approval_feed_loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
