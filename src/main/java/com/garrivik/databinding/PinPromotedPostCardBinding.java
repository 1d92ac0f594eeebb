/*
 * Binds a pin_promoted_post_card tree to typed references for eleven child views found by id, plus
 * the ConstraintLayout root. The children cover title and description texts, two expandable text
 * views with an expand/collapse label, a feed text, an image container, a thumbnail-not-found
 * text, and the video thumbnail, play button and play container. inflate creates the tree and
 * calls bind, which searches below the root for each id in a fixed order. bind throws on the first
 * absent id; otherwise it fills final fields that stay tied to that tree.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class PinPromotedPostCardBinding {
  /**
   * The view handed to bind; pinPromotedPostCard is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView embedlyDescription;

  @NonNull
  public final SCTextView embedlyTitle;

  @NonNull
  public final SCTextView expandCollapse;

  /**
   * bind requires the views with these ids to be instances of the classes from
   * com.garrivik.milestone.views.custom, because the cast happens at assignment.
   */
  @NonNull
  public final ExpandableTextView expandViewDescription;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final SCTextView feedTextView;

  /**
   * Same object as rootView; bind takes it by cast, not by id search.
   */
  @NonNull
  public final ConstraintLayout pinPromotedPostCard;

  @NonNull
  public final ConstraintLayout postImageContainer;

  @NonNull
  public final SCTextView thumbnailNotFound;

  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final RelativeLayout videoPlayContainer;

  @NonNull
  public final ImageView videoThumbnailImage;

  private PinPromotedPostCardBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull SCTextView embedlyDescription,
                                     @NonNull SCTextView embedlyTitle,
                                     @NonNull SCTextView expandCollapse,
                                     @NonNull ExpandableTextView expandViewDescription,
                                     @NonNull NoScrollTextView expandableText,
                                     @NonNull SCTextView feedTextView,
                                     @NonNull ConstraintLayout pinPromotedPostCard,
                                     @NonNull ConstraintLayout postImageContainer,
                                     @NonNull SCTextView thumbnailNotFound,
                                     @NonNull ImageView videoPlayButton,
                                     @NonNull RelativeLayout videoPlayContainer,
                                     @NonNull ImageView videoThumbnailImage) {
    this.rootView = rootView;
    this.embedlyDescription = embedlyDescription;
    this.embedlyTitle = embedlyTitle;
    this.expandCollapse = expandCollapse;
    this.expandViewDescription = expandViewDescription;
    this.expandableText = expandableText;
    this.feedTextView = feedTextView;
    this.pinPromotedPostCard = pinPromotedPostCard;
    this.postImageContainer = postImageContainer;
    this.thumbnailNotFound = thumbnailNotFound;
    this.videoPlayButton = videoPlayButton;
    this.videoPlayContainer = videoPlayContainer;
    this.videoThumbnailImage = videoThumbnailImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind; after an attaching inflate, it is already a child of the
    // parent.
    return rootView;
  }

  @NonNull
  public static PinPromotedPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinPromotedPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; attaching is done
    // below.
    View root = inflater.inflate(R.layout.pin_promoted_post_card, parent, false);
    // addView is called on parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinPromotedPostCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.embedly_description;
      SCTextView embedlyDescription = ViewBindings.findChildViewById(rootView, id);
      if (embedlyDescription == null) {
        break missingId;
      }

      id = R.id.embedly_title;
      SCTextView embedlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (embedlyTitle == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      SCTextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expand_view_description;
      // The generic lookup is cast to ExpandableTextView here, so a view with this id of another
      // class throws ClassCastException rather than failing the null check.
      ExpandableTextView expandViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (expandViewDescription == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      // findChildViewById searches the whole subtree under each child of the root, not only direct
      // children, so how deeply a view is nested does not affect whether it is found. When two
      // descendants share an id, the first one met wins.
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.feed_text_view;
      SCTextView feedTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedTextView == null) {
        break missingId;
      }

      // Cast after six lookups and before five. A missing view from embedly_description through
      // feed_text_view is reported ahead of a wrong root type; from here on, a root that is not a
      // ConstraintLayout throws ClassCastException first.
      ConstraintLayout pinPromotedPostCard = (ConstraintLayout) rootView;

      id = R.id.post_image_container;
      ConstraintLayout postImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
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

      // The root is cast again for the constructor; it is the same view as pinPromotedPostCard, so
      // both fields refer to one object.
      return new PinPromotedPostCardBinding((ConstraintLayout) rootView, embedlyDescription,
          embedlyTitle, expandCollapse, expandViewDescription, expandableText, feedTextView,
          pinPromotedPostCard, postImageContainer, thumbnailNotFound, videoPlayButton,
          videoPlayContainer, videoThumbnailImage);
    }
    // Example: if video_play_container is missing, the nine lookups before it have succeeded and
    // id equals R.id.video_play_container. getResourceName maps it to a name for the message, and
    // the video_thumbnail_image lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
