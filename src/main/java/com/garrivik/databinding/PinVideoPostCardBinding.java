/*
 * Binds the video post card layout's views to final fields. inflate builds the tree from
 * R.layout.pin_video_post_card and passes its root to bind. bind resolves ten child ids in a fixed
 * order and reuses the root as pinStandardFeedPostCard. Only when all ten are found does it call
 * the private constructor; otherwise it throws for the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class PinVideoPostCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any kind of view carrying this id is accepted.
   */
  @NonNull
  public final View bgGradient;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final RelativeLayout feedTextContainer;

  @NonNull
  public final ExpandableTextView feedTextView;

  /**
   * Holds the root itself, not a child, and is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout pinStandardFeedPostCard;

  /**
   * A ConstraintLayout here, while the standard card binds the same id as a RelativeLayout. Each
   * layout must match its own binding's type, or bind fails its cast.
   */
  @NonNull
  public final ConstraintLayout postImageContainer;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final RelativeLayout videoPlayContainer;

  @NonNull
  public final ImageView videoThumbnailImage;

  /**
   * Private: bind is the only caller, and it calls this only once all ten views have been found.
   */
  private PinVideoPostCardBinding(@NonNull ConstraintLayout rootView, @NonNull View bgGradient,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull RelativeLayout feedTextContainer, @NonNull ExpandableTextView feedTextView,
      @NonNull ConstraintLayout pinStandardFeedPostCard,
      @NonNull ConstraintLayout postImageContainer, @NonNull TextView tvVideoDuration,
      @NonNull ImageView videoPlayButton, @NonNull RelativeLayout videoPlayContainer,
      @NonNull ImageView videoThumbnailImage) {
    this.rootView = rootView;
    this.bgGradient = bgGradient;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.feedTextContainer = feedTextContainer;
    this.feedTextView = feedTextView;
    this.pinStandardFeedPostCard = pinStandardFeedPostCard;
    this.postImageContainer = postImageContainer;
    this.tvVideoDuration = tvVideoDuration;
    this.videoPlayButton = videoPlayButton;
    this.videoPlayContainer = videoPlayContainer;
    this.videoThumbnailImage = videoThumbnailImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinVideoPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The card is built with no parent, so its layout_ attributes are ignored and it is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinVideoPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view, so it returns the card root instead of the
    // parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.pin_video_post_card, parent, false);
    // attachToParent set to true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinVideoPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The reported id follows this order. With bg_gradient and video_thumbnail_image both absent,
    // only bg_gradient is named.
    missingId: {
      id = R.id.bg_gradient;
      // No cast is needed because the field is a plain View, so only absence can fail this step.
      View bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
        break missingId;
      }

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
      ExpandableTextView feedTextView = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (feedTextView == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root. It does not assign id, so a later failure still reports its
      // own id.
      ConstraintLayout pinStandardFeedPostCard = (ConstraintLayout) rootView;

      id = R.id.post_image_container;
      ConstraintLayout postImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      // If this id belongs to a view that is not an ImageView, the cast throws ClassCastException
      // before the null check.
      ImageView videoPlayButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.video_play_container;
      RelativeLayout videoPlayContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayContainer == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_image;
      ImageView videoThumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailImage == null) {
        break missingId;
      }

      // The root appears twice, as the private root and as pinStandardFeedPostCard.
      return new PinVideoPostCardBinding((ConstraintLayout) rootView, bgGradient, expandCollapse,
          expandableText, feedTextContainer, feedTextView, pinStandardFeedPostCard,
          postImageContainer, tvVideoDuration, videoPlayButton, videoPlayContainer,
          videoThumbnailImage);
    }
    // Converts the id to a name like com.garrivik:id/video_play_button for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
