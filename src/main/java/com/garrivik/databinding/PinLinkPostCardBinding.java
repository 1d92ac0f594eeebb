/*
 * Binds the pinned link post card layout. It exposes text views for feed text, link title, link
 * description and a thumbnail-not-found message, an image container and a card-view image
 * container, and a video thumbnail, play button and play container. All sit under a
 * ConstraintLayout root that is also held as pinLinkPostCard. The inflate overloads hand the
 * inflated root to bind, which finds all nine required children in constructor order and returns a
 * binding only when every one exists.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class PinLinkPostCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView feedTextView;

  @NonNull
  public final SCTextView linkDescription;

  @NonNull
  public final SCTextView linkTitle;

  @NonNull
  public final ConstraintLayout pinLinkPostCard;

  @NonNull
  public final ConstraintLayout postImageContainer;

  @NonNull
  public final CardView recognitionCardImageContainer;

  @NonNull
  public final SCTextView thumbnailNotFound;

  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final RelativeLayout videoPlayContainer;

  @NonNull
  public final ImageView videoThumbnailImage;

  private PinLinkPostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView feedTextView, @NonNull SCTextView linkDescription,
      @NonNull SCTextView linkTitle, @NonNull ConstraintLayout pinLinkPostCard,
      @NonNull ConstraintLayout postImageContainer,
      @NonNull CardView recognitionCardImageContainer, @NonNull SCTextView thumbnailNotFound,
      @NonNull ImageView videoPlayButton, @NonNull RelativeLayout videoPlayContainer,
      @NonNull ImageView videoThumbnailImage) {
    this.rootView = rootView;
    this.feedTextView = feedTextView;
    this.linkDescription = linkDescription;
    this.linkTitle = linkTitle;
    this.pinLinkPostCard = pinLinkPostCard;
    this.postImageContainer = postImageContainer;
    this.recognitionCardImageContainer = recognitionCardImageContainer;
    this.thumbnailNotFound = thumbnailNotFound;
    this.videoPlayButton = videoPlayButton;
    this.videoPlayContainer = videoPlayContainer;
    this.videoThumbnailImage = videoThumbnailImage;
  }

  /**
   * Returns the ConstraintLayout passed to bind, which is also exposed as pinLinkPostCard.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinLinkPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the card root produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinLinkPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so bind always gets the card itself. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pin_link_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinLinkPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.feed_text_view;
      SCTextView feedTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedTextView == null) {
        break missingId;
      }

      id = R.id.link_description;
      SCTextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
        break missingId;
      }

      id = R.id.link_title;
      SCTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up. With three lookups before it, a missing
      // feed_text_view, link_description or link_title is reported before a wrong root type throws
      // ClassCastException.
      ConstraintLayout pinLinkPostCard = (ConstraintLayout) rootView;

      id = R.id.post_image_container;
      // The generic lookup casts to ConstraintLayout at this assignment, so a view with this ID of
      // another class throws ClassCastException instead of reaching the missing-view path.
      ConstraintLayout postImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
        break missingId;
      }

      id = R.id.recognition_card_image_container;
      CardView recognitionCardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (recognitionCardImageContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_not_found;
      SCTextView thumbnailNotFound = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailNotFound == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.video_play_container;
      RelativeLayout videoPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayContainer == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_image;
      ImageView videoThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailImage == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the root goes in twice, as rootView and as
      // pinLinkPostCard.
      return new PinLinkPostCardBinding((ConstraintLayout) rootView, feedTextView, linkDescription,
          linkTitle, pinLinkPostCard, postImageContainer, recognitionCardImageContainer,
          thumbnailNotFound, videoPlayButton, videoPlayContainer, videoThumbnailImage);
    }
    // Example: if video_play_button is missing, the six checks before it pass, id holds
    // R.id.video_play_button, and the message ends with its name in package:id/video_play_button
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
