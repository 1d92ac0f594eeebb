/*
 * Binds the pinned file feed post card layout: the expandable feed text with its inner text and
 * toggle, an attachment image, a document container and a show-more row with its label. These sit
 * under a ConstraintLayout root that is also held as pinFileFeedPostCard. The inflate overloads
 * inflate the card and pass its root to bind, which looks up the eight required children in
 * constructor order. It builds the binding only when all are present, and otherwise throws with
 * the first missing ID.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class PinFileFeedPostCardBinding implements ViewBinding {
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

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ConstraintLayout pinFileFeedPostCard;

  @NonNull
  public final LinearLayout postDocumentContainer;

  @NonNull
  public final SCTextView showMoreDocText;

  @NonNull
  public final LinearLayout showMoreDocumentContainer;

  private PinFileFeedPostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull RelativeLayout feedTextContainer, @NonNull ExpandableTextView feedTextView,
      @NonNull ImageView ivAttachment, @NonNull ConstraintLayout pinFileFeedPostCard,
      @NonNull LinearLayout postDocumentContainer, @NonNull SCTextView showMoreDocText,
      @NonNull LinearLayout showMoreDocumentContainer) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.feedTextContainer = feedTextContainer;
    this.feedTextView = feedTextView;
    this.ivAttachment = ivAttachment;
    this.pinFileFeedPostCard = pinFileFeedPostCard;
    this.postDocumentContainer = postDocumentContainer;
    this.showMoreDocText = showMoreDocText;
    this.showMoreDocumentContainer = showMoreDocumentContainer;
  }

  /**
   * Returns the root passed to bind, the same view as pinFileFeedPostCard.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinFileFeedPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the card root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinFileFeedPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here and done by addView afterwards, so bind receives the card root
    // rather than the parent. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pin_file_feed_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinFileFeedPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.expand_collapse;
      SCTextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.feed_text_container;
      RelativeLayout feedTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedTextContainer == null) {
        break missingId;
      }

      id = R.id.feed_text_view;
      // The generic lookup casts to ExpandableTextView at this assignment, so a view with this ID
      // of another class throws ClassCastException rather than taking the missing-view path.
      ExpandableTextView feedTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedTextView == null) {
        break missingId;
      }

      id = R.id.iv_attachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      // The root is cast, not searched for. This runs after five lookups, so a missing earlier
      // child is reported before a wrong root type can throw ClassCastException.
      ConstraintLayout pinFileFeedPostCard = (ConstraintLayout) rootView;

      id = R.id.post_document_container;
      LinearLayout postDocumentContainer = ViewBindings.findChildViewById(rootView, id);
      if (postDocumentContainer == null) {
        break missingId;
      }

      id = R.id.show_more_doc_text;
      SCTextView showMoreDocText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreDocText == null) {
        break missingId;
      }

      id = R.id.show_more_document_container;
      LinearLayout showMoreDocumentContainer = ViewBindings.findChildViewById(rootView, id);
      if (showMoreDocumentContainer == null) {
        break missingId;
      }

      return new PinFileFeedPostCardBinding((ConstraintLayout) rootView, expandCollapse,
          expandableText, feedTextContainer, feedTextView, ivAttachment, pinFileFeedPostCard,
          postDocumentContainer, showMoreDocText, showMoreDocumentContainer);
    }
    // Example: if the card lacks show_more_doc_text, the six earlier lookups pass, id holds
    // R.id.show_more_doc_text, and getResourceName turns it into text of the form
    // package:id/show_more_doc_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
