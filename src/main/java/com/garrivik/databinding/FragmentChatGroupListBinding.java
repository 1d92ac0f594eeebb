/*
 * Holds typed references into R.layout.fragment_chat_group_list: a RecyclerView, an SCTextView, a
 * ProgressCardView and the ConstraintLayout root. bind searches for the three child views by id
 * and stops at the first one that is absent, throwing with that id's resource name. When all three
 * are present, it builds the binding, which never changes afterwards.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.adapters.ProgressCardView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentChatGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatGroupsView;

  @NonNull
  public final SCTextView errorMessage;

  @NonNull
  public final ProgressCardView paginationProgressBar;

  /**
   * Set to the root view itself, so parentLayout and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  private FragmentChatGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatGroupsView, @NonNull SCTextView errorMessage,
      @NonNull ProgressCardView paginationProgressBar, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.chatGroupsView = chatGroupsView;
    this.errorMessage = errorMessage;
    this.paginationProgressBar = paginationProgressBar;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatGroupListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_groups_view;
      RecyclerView chatGroupsView = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupsView == null) {
        break missingId;
      }

      id = R.id.error_message;
      SCTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.pagination_progress_bar;
      ProgressCardView paginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paginationProgressBar == null) {
        break missingId;
      }

      // Cast rather than looked up, because this is the root and not one of its descendants; a
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new FragmentChatGroupListBinding((ConstraintLayout) rootView, chatGroupsView,
          errorMessage, paginationProgressBar, parentLayout);
    }
    // id holds the last id tried, for example R.id.error_message when that view is absent, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
