/*
 * Binds the standard feed post card layout's views to final fields. inflate builds the tree from
 * R.layout.pin_standard_feed_post_card and calls bind on its root. bind resolves six child ids in
 * a fixed order and keeps the root itself as pinStandardFeedPostCard, then constructs the binding
 * once all six are found. The first missing id is reported in a NullPointerException.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class PinStandardFeedPostCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final RelativeLayout feedTextContainer;

  @NonNull
  public final ExpandableTextView feedTextView;

  /**
   * Assigned from the root rather than looked up, so it is the same ConstraintLayout that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout pinStandardFeedPostCard;

  @NonNull
  public final RelativeLayout postImageContainer;

  /**
   * Typed as plain TextView, so the cast in bind accepts any TextView or subclass under this id.
   */
  @NonNull
  public final TextView tvPinPostImageCount;

  /**
   * Private, so only bind creates instances, after all six lookups have succeeded.
   */
  private PinStandardFeedPostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull RelativeLayout feedTextContainer, @NonNull ExpandableTextView feedTextView,
      @NonNull ConstraintLayout pinStandardFeedPostCard,
      @NonNull RelativeLayout postImageContainer, @NonNull TextView tvPinPostImageCount) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.feedTextContainer = feedTextContainer;
    this.feedTextView = feedTextView;
    this.pinStandardFeedPostCard = pinStandardFeedPostCard;
    this.postImageContainer = postImageContainer;
    this.tvPinPostImageCount = tvPinPostImageCount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinStandardFeedPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinStandardFeedPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields parent-based layout params while still
    // returning the card's root.
    View root = inflater.inflate(R.layout.pin_standard_feed_post_card, parent, false);
    // A true value needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinStandardFeedPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each search, the break carries the first id that failed. If
    // feed_text_container and tv_pin_post_image_count are both absent, the message names
    // feed_text_container.
    missingId: {
      id = R.id.expand_collapse;
      SCTextView expandCollapse = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText = (NoScrollTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.feed_text_container;
      RelativeLayout feedTextContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedTextContainer == null) {
        break missingId;
      }

      id = R.id.feed_text_view;
      // A view found under this id must be an ExpandableTextView, or the cast throws
      // ClassCastException before the null check.
      ExpandableTextView feedTextView = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (feedTextView == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root. It does not assign id, so it cannot affect the reported id.
      ConstraintLayout pinStandardFeedPostCard = (ConstraintLayout) rootView;

      id = R.id.post_image_container;
      RelativeLayout postImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
        break missingId;
      }

      id = R.id.tv_pin_post_image_count;
      TextView tvPinPostImageCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinPostImageCount == null) {
        break missingId;
      }

      // The root goes in twice, as the private root and as pinStandardFeedPostCard.
      return new PinStandardFeedPostCardBinding((ConstraintLayout) rootView, expandCollapse,
          expandableText, feedTextContainer, feedTextView, pinStandardFeedPostCard,
          postImageContainer, tvPinPostImageCount);
    }
    // Gives the id's name, like com.garrivik:id/tv_pin_post_image_count, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
