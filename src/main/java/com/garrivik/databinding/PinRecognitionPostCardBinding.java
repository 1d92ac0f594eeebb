/*
 * Binds the views of the recognition post card layout to typed, final fields. inflate builds the
 * tree from R.layout.pin_recognition_post_card and passes its root to bind, or a caller passes an
 * already inflated root straight to bind. bind looks up nine child ids in a fixed order and casts
 * each one to its expected type. It builds an instance only when every lookup succeeds, and
 * otherwise throws for the first id it could not find.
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

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class PinRecognitionPostCardBinding {
  /**
   * Private and reached through getRoot; it holds the same object as pinStandardFeedPostCard.
   */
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
   * Not a child lookup: bind stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout pinStandardFeedPostCard;

  @NonNull
  public final ConstraintLayout recognitionCardContainer;

  @NonNull
  public final CardView recognitionCardImageContainer;

  @NonNull
  public final ImageView recognitionCardImageView;

  @NonNull
  public final SCTextView recognitionSenderName;

  @NonNull
  public final SCTextView recognitionTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only once every
   * lookup has returned a non-null view.
   */
  private PinRecognitionPostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull RelativeLayout feedTextContainer, @NonNull ExpandableTextView feedTextView,
      @NonNull ConstraintLayout pinStandardFeedPostCard,
      @NonNull ConstraintLayout recognitionCardContainer,
      @NonNull CardView recognitionCardImageContainer,
      @NonNull ImageView recognitionCardImageView, @NonNull SCTextView recognitionSenderName,
      @NonNull SCTextView recognitionTitle) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.feedTextContainer = feedTextContainer;
    this.feedTextView = feedTextView;
    this.pinStandardFeedPostCard = pinStandardFeedPostCard;
    this.recognitionCardContainer = recognitionCardContainer;
    this.recognitionCardImageContainer = recognitionCardImageContainer;
    this.recognitionCardImageView = recognitionCardImageView;
    this.recognitionSenderName = recognitionSenderName;
    this.recognitionTitle = recognitionTitle;
  }

  /**
   * After inflate without attaching, this is the view a caller adds to a container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinRecognitionPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinRecognitionPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // params here, and adding is left to the next step. Had the inflater attached the view, it
    // would return the parent, and bind would get the wrong root.
    View root = inflater.inflate(R.layout.pin_recognition_post_card, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinRecognitionPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so a failed search breaks out with that id still set.
    // With both feed_text_view and recognition_title absent, the message names feed_text_view
    // because it is checked first.
    missingId: {
      id = R.id.expand_collapse;
      // If a view with this id exists but is not an SCTextView, the cast throws
      // ClassCastException, which the null check never sees.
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

      // This step does not touch id, so it cannot change which id is reported. It needs the
      // layout's root to be a ConstraintLayout, or the cast fails.
      ConstraintLayout pinStandardFeedPostCard = (ConstraintLayout) rootView;

      id = R.id.recognition_card_container;
      ConstraintLayout recognitionCardContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (recognitionCardContainer == null) {
        break missingId;
      }

      id = R.id.recognition_card_image_container;
      CardView recognitionCardImageContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (recognitionCardImageContainer == null) {
        break missingId;
      }

      id = R.id.recognition_card_image_view;
      ImageView recognitionCardImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recognitionCardImageView == null) {
        break missingId;
      }

      id = R.id.recognition_sender_name;
      SCTextView recognitionSenderName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (recognitionSenderName == null) {
        break missingId;
      }

      id = R.id.recognition_title;
      SCTextView recognitionTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (recognitionTitle == null) {
        break missingId;
      }

      return new PinRecognitionPostCardBinding((ConstraintLayout) rootView, expandCollapse,
          expandableText, feedTextContainer, feedTextView, pinStandardFeedPostCard,
          recognitionCardContainer, recognitionCardImageContainer, recognitionCardImageView,
          recognitionSenderName, recognitionTitle);
    }
    // getResourceName gives the package:type/entry form, like com.garrivik:id/recognition_title,
    // so the message shows the id's name instead of its raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of both bind and inflate get this exception when the layout and this class disagree
    // about ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
