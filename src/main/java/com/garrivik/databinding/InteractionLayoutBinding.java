/*
 * Binds the interaction_layout layout to typed final fields. Its RelativeLayout root holds comment
 * and like buttons, a comment view, two dividers, two LinearLayout containers and a text view.
 * inflate always ends in bind, which checks eight children in a fixed order, reuses the root
 * itself as interactionLayoutRoot, and throws naming the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.comments.FeedCommentView;

public final class InteractionLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnPostComment;

  @NonNull
  public final MaterialButton btnPostLike;

  @NonNull
  public final FeedCommentView feedCommentView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View interactionDivider;

  @NonNull
  public final View interactionDivider1;

  @NonNull
  public final LinearLayout interactionLayout;

  /**
   * Same object as rootView, from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout interactionLayoutRoot;

  @NonNull
  public final LinearLayout llLikesviewRoot;

  @NonNull
  public final SCTextView more;

  private InteractionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnPostComment, @NonNull MaterialButton btnPostLike,
      @NonNull FeedCommentView feedCommentView, @NonNull View interactionDivider,
      @NonNull View interactionDivider1, @NonNull LinearLayout interactionLayout,
      @NonNull RelativeLayout interactionLayoutRoot, @NonNull LinearLayout llLikesviewRoot,
      @NonNull SCTextView more) {
    this.rootView = rootView;
    this.btnPostComment = btnPostComment;
    this.btnPostLike = btnPostLike;
    this.feedCommentView = feedCommentView;
    this.interactionDivider = interactionDivider;
    this.interactionDivider1 = interactionDivider1;
    this.interactionLayout = interactionLayout;
    this.interactionLayoutRoot = interactionLayoutRoot;
    this.llLikesviewRoot = llLikesviewRoot;
    this.more = more;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the RelativeLayout root, not the parent, for
    // bind to use.
    View root = inflater.inflate(R.layout.interaction_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteractionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_post_comment;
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

      // interaction_layout is a child found under the root. The root itself is reached by the cast
      // below, because findChildViewById searches only under the root.
      id = R.id.interaction_layout;
      LinearLayout interactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionLayout == null) {
        break missingId;
      }

      // This step does not set id, so the error path can never report the root. A root of another
      // type throws ClassCastException instead.
      RelativeLayout interactionLayoutRoot = (RelativeLayout) rootView;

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

      // Reached only when all eight lookups succeeded.
      return new InteractionLayoutBinding((RelativeLayout) rootView, btnPostComment, btnPostLike,
          feedCommentView, interactionDivider, interactionDivider1, interactionLayout,
          interactionLayoutRoot, llLikesviewRoot, more);
    }
    // Example: if only interaction_divider1 is absent, the first four checks pass, id becomes
    // interaction_divider1, the break lands here and the message names it. Later ids are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
