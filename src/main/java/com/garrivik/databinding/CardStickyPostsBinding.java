/*
 * Gives typed access to the card_sticky_posts layout. Its ConstraintLayout root holds a pin header
 * (count text, expand button, image, label), a RecyclerView for the post list and a ProgressBar.
 * The root is exposed both by getRoot and as stickyPostsContainer. Both inflate overloads end in
 * bind, which resolves six child IDs in order and throws on the first absent one, naming it by
 * resource name.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class CardStickyPostsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView pinCountTextView;

  @NonNull
  public final MaterialButton pinExpand;

  @NonNull
  public final SCImageView pinImageView;

  @NonNull
  public final SCTextView pinTextView;

  /**
   * Filled from the root rather than by ID lookup, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout stickyPostsContainer;

  @NonNull
  public final RecyclerView stickyPostsListRecyclerView;

  @NonNull
  public final ProgressBar stickyPostsProgressBar;

  private CardStickyPostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView pinCountTextView, @NonNull MaterialButton pinExpand,
      @NonNull SCImageView pinImageView, @NonNull SCTextView pinTextView,
      @NonNull ConstraintLayout stickyPostsContainer,
      @NonNull RecyclerView stickyPostsListRecyclerView,
      @NonNull ProgressBar stickyPostsProgressBar) {
    this.rootView = rootView;
    this.pinCountTextView = pinCountTextView;
    this.pinExpand = pinExpand;
    this.pinImageView = pinImageView;
    this.pinTextView = pinTextView;
    this.stickyPostsContainer = stickyPostsContainer;
    this.stickyPostsListRecyclerView = stickyPostsListRecyclerView;
    this.stickyPostsProgressBar = stickyPostsProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStickyPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStickyPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated ConstraintLayout, not parent, is what bind receives
    // and casts.
    View root = inflater.inflate(R.layout.card_sticky_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStickyPostsBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried. After a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.pin_count_text_view;
      SCTextView pinCountTextView = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (pinCountTextView == null) {
        break missingId;
      }

      id = R.id.pin_expand;
      MaterialButton pinExpand = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (pinExpand == null) {
        break missingId;
      }

      id = R.id.pin_image_view;
      SCImageView pinImageView = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinImageView == null) {
        break missingId;
      }

      // The ID constant keeps the layout's exact spelling, pin_text_View with an upper-case V,
      // while the field is pinTextView.
      id = R.id.pin_text_View;
      SCTextView pinTextView = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (pinTextView == null) {
        break missingId;
      }

      // Cast rather than looked up. A root of another type throws ClassCastException here, after
      // four child lookups have already run.
      ConstraintLayout stickyPostsContainer = (ConstraintLayout) rootView;

      id = R.id.sticky_posts_list_recycler_view;
      RecyclerView stickyPostsListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stickyPostsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.sticky_posts_progress_bar;
      // Last lookup. Reaching the constructor means all six children were found.
      ProgressBar stickyPostsProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (stickyPostsProgressBar == null) {
        break missingId;
      }

      // Every argument is non-null here: each lookup that could return null was checked above, and
      // the root casts come from the non-null parameter.
      return new CardStickyPostsBinding((ConstraintLayout) rootView, pinCountTextView, pinExpand,
          pinImageView, pinTextView, stickyPostsContainer, stickyPostsListRecyclerView,
          stickyPostsProgressBar);
    }
    // Turns the ID left by the failed step into a name such as package:id/pin_expand for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
