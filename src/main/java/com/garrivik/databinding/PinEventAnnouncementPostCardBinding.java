/*
 * Binds the pinned event announcement card layout. It exposes the title, date, location and
 * description texts, an expandable description with its inner text and toggle, and containers for
 * action buttons, documents and images. It also exposes the ConstraintLayout root, which is held
 * as pinStandardFeedPostCard as well. The inflate overloads produce the root and hand it to bind,
 * which resolves all ten children in constructor order before building the binding. A binding
 * therefore exists only when every child was found, so no field is ever null.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class PinEventAnnouncementPostCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final SCTextView eventDate;

  @NonNull
  public final SCTextView eventDescription;

  @NonNull
  public final SCTextView eventLocation;

  @NonNull
  public final SCTextView eventTitle;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final ExpandableTextView expandableEventDesc;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final ConstraintLayout pinStandardFeedPostCard;

  @NonNull
  public final LinearLayout postDocumentContainer;

  @NonNull
  public final RelativeLayout postImageContainer;

  private PinEventAnnouncementPostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionButtonContainer, @NonNull SCTextView eventDate,
      @NonNull SCTextView eventDescription, @NonNull SCTextView eventLocation,
      @NonNull SCTextView eventTitle, @NonNull SCTextView expandCollapse,
      @NonNull ExpandableTextView expandableEventDesc, @NonNull NoScrollTextView expandableText,
      @NonNull ConstraintLayout pinStandardFeedPostCard,
      @NonNull LinearLayout postDocumentContainer, @NonNull RelativeLayout postImageContainer) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.eventDate = eventDate;
    this.eventDescription = eventDescription;
    this.eventLocation = eventLocation;
    this.eventTitle = eventTitle;
    this.expandCollapse = expandCollapse;
    this.expandableEventDesc = expandableEventDesc;
    this.expandableText = expandableText;
    this.pinStandardFeedPostCard = pinStandardFeedPostCard;
    this.postDocumentContainer = postDocumentContainer;
    this.postImageContainer = postImageContainer;
  }

  /**
   * Returns the ConstraintLayout given to bind, the same object exposed as
   * pinStandardFeedPostCard.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEventAnnouncementPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the card root produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinEventAnnouncementPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the value given to bind is the card root. Parent only supplies
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.pin_event_announcement_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEventAnnouncementPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_button_container;
      // findChildViewById casts to the declared type, so a view with this ID but of another class
      // throws ClassCastException instead of taking the missing-view path.
      LinearLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.event_date;
      SCTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_description;
      SCTextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_location;
      SCTextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.event_title;
      SCTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      SCTextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_event_desc;
      ExpandableTextView expandableEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (expandableEventDesc == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      // Looked up from the card root like every other child, so any descendant with this ID
      // matches, whatever its position in the tree.
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      // Placed among the lookups in constructor order, so the cast only runs after the first eight
      // children are found. A non-ConstraintLayout root with a missing earlier child reports the
      // missing ID, not a ClassCastException.
      ConstraintLayout pinStandardFeedPostCard = (ConstraintLayout) rootView;

      id = R.id.post_document_container;
      LinearLayout postDocumentContainer = ViewBindings.findChildViewById(rootView, id);
      if (postDocumentContainer == null) {
        break missingId;
      }

      id = R.id.post_image_container;
      RelativeLayout postImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups succeeded; the root is passed twice, once as
      // rootView and once as pinStandardFeedPostCard.
      return new PinEventAnnouncementPostCardBinding((ConstraintLayout) rootView,
          actionButtonContainer, eventDate, eventDescription, eventLocation, eventTitle,
          expandCollapse, expandableEventDesc, expandableText, pinStandardFeedPostCard,
          postDocumentContainer, postImageContainer);
    }
    // Example: if only post_document_container is missing, the first eight checks pass, id was
    // last set to R.id.post_document_container, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
