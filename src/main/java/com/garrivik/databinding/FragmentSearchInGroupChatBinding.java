/*
 * Holds typed references to the in-group-chat search layout, a ConstraintLayout root with a result
 * list, a no-result text and a bottom shadow view. inflate creates the root and passes it to bind,
 * which finds the three children by id and throws on the first one missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentSearchInGroupChatBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final ConstraintLayout svSearch;

  @NonNull
  public final SCTextView tvNoResult;

  @NonNull
  public final View viewShadowBottom;

  private FragmentSearchInGroupChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSearchResult, @NonNull ConstraintLayout svSearch,
      @NonNull SCTextView tvNoResult, @NonNull View viewShadowBottom) {
    this.rootView = rootView;
    this.rvSearchResult = rvSearchResult;
    this.svSearch = svSearch;
    this.tvNoResult = tvNoResult;
    this.viewShadowBottom = viewShadowBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only supplies layout params, and the addView below
    // performs any attaching.
    View root = inflater.inflate(R.layout.fragment_search_in_group_chat, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInGroupChatBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      // svSearch is the root itself, cast rather than looked up, so it and getRoot() are the same
      // object; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout svSearch = (ConstraintLayout) rootView;

      id = R.id.tv_no_result;
      SCTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.view_shadow_bottom;
      View viewShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowBottom == null) {
        break missingId;
      }

      return new FragmentSearchInGroupChatBinding((ConstraintLayout) rootView, rvSearchResult,
          svSearch, tvNoResult, viewShadowBottom);
    }
    // id still holds the id of the lookup that broke out, so the message names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
