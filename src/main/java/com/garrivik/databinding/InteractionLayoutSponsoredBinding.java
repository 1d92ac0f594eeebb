/*
 * Holds typed references to the views of the interaction_layout_sponsored layout, so callers can
 * reach its two buttons, comment view, dividers, two linear layouts and text without repeated
 * lookups. inflate adds the layout's views straight into a caller-supplied parent and then hands
 * that parent to bind, so the parent itself becomes the binding's root. bind looks up each
 * required child by id in a fixed order and builds the instance only when all eight are found.
 * Otherwise it throws, naming the first id that was absent. Every public field is final and is set
 * once, in the private constructor.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.FeedCommentView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class InteractionLayoutSponsoredBinding {
  /**
   * Whatever view was passed to bind; after inflate this is the caller's parent, not a view
   * created by the inflation, which is why its type is only View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton btnPostComment;

  @NonNull
  public final MaterialButton btnPostLike;

  @NonNull
  public final FeedCommentView feedCommentView;

  @NonNull
  public final View interactionDivider;

  @NonNull
  public final View interactionDivider1;

  @NonNull
  public final LinearLayout interactionLayout;

  @NonNull
  public final LinearLayout llLikesviewRoot;

  @NonNull
  public final SCTextView more;

  private InteractionLayoutSponsoredBinding(@NonNull View rootView,
      @NonNull MaterialButton btnPostComment, @NonNull MaterialButton btnPostLike,
      @NonNull FeedCommentView feedCommentView, @NonNull View interactionDivider,
      @NonNull View interactionDivider1, @NonNull LinearLayout interactionLayout,
      @NonNull LinearLayout llLikesviewRoot, @NonNull SCTextView more) {
    this.rootView = rootView;
    this.btnPostComment = btnPostComment;
    this.btnPostLike = btnPostLike;
    this.feedCommentView = feedCommentView;
    this.interactionDivider = interactionDivider;
    this.interactionDivider1 = interactionDivider1;
    this.interactionLayout = interactionLayout;
    this.llLikesviewRoot = llLikesviewRoot;
    this.more = more;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractionLayoutSponsoredBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the views are inflated directly into it; checking here fails
    // early with a clear message instead of later inside bind.
    Objects.requireNonNull(parent, "parent");
    // The return value is ignored because, with a non-null root, the inflated content is attached
    // to parent, and bind is given parent to search.
    inflater.inflate(R.layout.interaction_layout_sponsored, parent);
    return bind(parent);
  }

  @NonNull
  public static InteractionLayoutSponsoredBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor call and jump to the shared
    // error path. id is assigned before each lookup, so it always holds the id that failed: if
    // btn_post_like is absent, id still holds that id when the break runs.
    missingId: {
      id = R.id.btn_post_comment;
      // The search runs below rootView, so views nested inside interaction_layout or
      // ll_likesview_root are found the same way as direct children.
      MaterialButton btnPostComment = ViewBindings.findChildViewById(rootView, id);
      if (btnPostComment == null) {
        break missingId;
      }

      id = R.id.btn_post_like;
      MaterialButton btnPostLike = ViewBindings.findChildViewById(rootView, id);
      if (btnPostLike == null) {
        break missingId;
      }

      id = R.id.feed_comment_view;
      FeedCommentView feedCommentView = ViewBindings.findChildViewById(rootView, id);
      if (feedCommentView == null) {
        break missingId;
      }

      id = R.id.interaction_divider;
      View interactionDivider = ViewBindings.findChildViewById(rootView, id);
      if (interactionDivider == null) {
        break missingId;
      }

      id = R.id.interaction_divider1;
      View interactionDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (interactionDivider1 == null) {
        break missingId;
      }

      id = R.id.interaction_layout;
      LinearLayout interactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionLayout == null) {
        break missingId;
      }

      id = R.id.ll_likesview_root;
      LinearLayout llLikesviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (llLikesviewRoot == null) {
        break missingId;
      }

      id = R.id.more;
      SCTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      return new InteractionLayoutSponsoredBinding(rootView, btnPostComment, btnPostLike,
          feedCommentView, interactionDivider, interactionDivider1, interactionLayout,
          llLikesviewRoot, more);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at bind time, rather than with a null field
    // when the view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
