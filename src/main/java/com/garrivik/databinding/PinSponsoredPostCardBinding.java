/*
 * Binds the sponsored post card layout's views to final fields. The two inflate overloads build
 * the tree from R.layout.pin_sponsored_post_card and hand the root to bind. bind checks seven
 * child ids in order, casts each one, and reuses the root itself as pinSponsoredPostCard. Any
 * missing id stops binding with a NullPointerException naming that id.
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

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class PinSponsoredPostCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final ExpandableTextView expandableSponsoredDesc;

  @NonNull
  public final NoScrollTextView expandableText;

  /**
   * Same object as the private root returned by getRoot; bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout pinSponsoredPostCard;

  @NonNull
  public final RelativeLayout postImageContainer;

  @NonNull
  public final SCTextView sponsoredDescription;

  @NonNull
  public final SCTextView sponsoredTitle;

  /**
   * Reached only through bind, after all seven lookups have succeeded.
   */
  private PinSponsoredPostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionButtonContainer, @NonNull SCTextView expandCollapse,
      @NonNull ExpandableTextView expandableSponsoredDesc,
      @NonNull NoScrollTextView expandableText, @NonNull ConstraintLayout pinSponsoredPostCard,
      @NonNull RelativeLayout postImageContainer, @NonNull SCTextView sponsoredDescription,
      @NonNull SCTextView sponsoredTitle) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.expandCollapse = expandCollapse;
    this.expandableSponsoredDesc = expandableSponsoredDesc;
    this.expandableText = expandableText;
    this.pinSponsoredPostCard = pinSponsoredPostCard;
    this.postImageContainer = postImageContainer;
    this.sponsoredDescription = sponsoredDescription;
    this.sponsoredTitle = sponsoredTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinSponsoredPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinSponsoredPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root proper layout params while
    // still returning the card's own root for bind.
    View root = inflater.inflate(R.layout.pin_sponsored_post_card, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinSponsoredPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides the message. If action_button_container and sponsored_title are
    // both absent, only action_button_container is reported.
    missingId: {
      id = R.id.action_button_container;
      LinearLayout actionButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      SCTextView expandCollapse = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_sponsored_desc;
      // A view found under this id must be an ExpandableTextView, or the cast throws
      // ClassCastException before the null check.
      ExpandableTextView expandableSponsoredDesc = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableSponsoredDesc == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText = (NoScrollTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This step leaves id unchanged, so a later failure
      // still reports its own id.
      ConstraintLayout pinSponsoredPostCard = (ConstraintLayout) rootView;

      id = R.id.post_image_container;
      RelativeLayout postImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
        break missingId;
      }

      id = R.id.sponsored_description;
      SCTextView sponsoredDescription = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredDescription == null) {
        break missingId;
      }

      id = R.id.sponsored_title;
      SCTextView sponsoredTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as pinSponsoredPostCard.
      return new PinSponsoredPostCardBinding((ConstraintLayout) rootView, actionButtonContainer,
          expandCollapse, expandableSponsoredDesc, expandableText, pinSponsoredPostCard,
          postImageContainer, sponsoredDescription, sponsoredTitle);
    }
    // The message carries the entry name, such as com.garrivik:id/sponsored_title, rather than the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
