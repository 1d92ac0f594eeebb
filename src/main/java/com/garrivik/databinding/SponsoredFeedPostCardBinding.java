/*
 * Binds the sponsored feed post card layout, keeping its RelativeLayout root and each named child
 * view as public final fields. inflate turns the layout into views and passes the root to bind.
 * bind finds each child by ID in a fixed order and builds the binding only when all of them are
 * present. Otherwise it throws, naming the first ID it did not find. txtFeed is the root itself
 * rather than a looked-up child, so it and getRoot return the same view.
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

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SponsoredFeedPostCardBinding {
  /**
   * Returned by getRoot. It is the same object that bind passes for txtFeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionButtonContainer;

  /**
   * Typed as plain View, so bind stores it without a cast, as it also does for seprator.
   */
  @NonNull
  public final View appHeaderSeparator;

  @NonNull
  public final SCTextView appName;

  @NonNull
  public final RelativeLayout appNameContainer;

  @NonNull
  public final RelativeLayout appNameLayout;

  @NonNull
  public final SCTextView appPostTime;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final RelativeLayout gameCard;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final LinearLayout postDocumentContainer;

  @NonNull
  public final View seprator;

  @NonNull
  public final RelativeLayout showMoreDoc;

  @NonNull
  public final SCTextView showMoreDocText;

  @NonNull
  public final ExpandableTextView subHead;

  @NonNull
  public final RelativeLayout subHeadRl;

  @NonNull
  public final RelativeLayout txtFeed;

  @NonNull
  public final RelativeLayout txtFeedPost;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded. The fields are
   * final, so the set of views is fixed once this runs.
   */
  private SponsoredFeedPostCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionButtonContainer, @NonNull View appHeaderSeparator,
      @NonNull SCTextView appName, @NonNull RelativeLayout appNameContainer,
      @NonNull RelativeLayout appNameLayout, @NonNull SCTextView appPostTime,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull RelativeLayout gameCard, @NonNull ImageView ivAttachment,
      @NonNull LinearLayout postDocumentContainer, @NonNull View seprator,
      @NonNull RelativeLayout showMoreDoc, @NonNull SCTextView showMoreDocText,
      @NonNull ExpandableTextView subHead, @NonNull RelativeLayout subHeadRl,
      @NonNull RelativeLayout txtFeed, @NonNull RelativeLayout txtFeedPost) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.appHeaderSeparator = appHeaderSeparator;
    this.appName = appName;
    this.appNameContainer = appNameContainer;
    this.appNameLayout = appNameLayout;
    this.appPostTime = appPostTime;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.gameCard = gameCard;
    this.ivAttachment = ivAttachment;
    this.postDocumentContainer = postDocumentContainer;
    this.seprator = seprator;
    this.showMoreDoc = showMoreDoc;
    this.showMoreDocText = showMoreDocText;
    this.subHead = subHead;
    this.subHeadRl = subHeadRl;
    this.txtFeed = txtFeed;
    this.txtFeedPost = txtFeedPost;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredFeedPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredFeedPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the card root rather than parent, so bind receives the root in
    // both cases. parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.sponsored_feed_post_card, parent, false);
    // parent is dereferenced here, so a non-null parent is required whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredFeedPostCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before testing for null, so breaking out of this block leaves id set
    // to the first missing view in this order. For example, a layout lacking both app_name and
    // show_more_doc reports app_name.
    missingId: {
      id = R.id.action_button_container;
      LinearLayout actionButtonContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.app_header_separator;
      // No cast, since the field is a plain View and any view class carrying this ID is accepted.
      View appHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.app_name;
      SCTextView appName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_name_container;
      RelativeLayout appNameContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (appNameContainer == null) {
        break missingId;
      }

      id = R.id.app_name_layout;
      RelativeLayout appNameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (appNameLayout == null) {
        break missingId;
      }

      id = R.id.app_post_time;
      SCTextView appPostTime = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (appPostTime == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      SCTextView expandCollapse = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText =
          (NoScrollTextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.game_card;
      RelativeLayout gameCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gameCard == null) {
        break missingId;
      }

      id = R.id.iv_attachment;
      ImageView ivAttachment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.post_document_container;
      LinearLayout postDocumentContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (postDocumentContainer == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      id = R.id.show_more_doc;
      RelativeLayout showMoreDoc = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (showMoreDoc == null) {
        break missingId;
      }

      id = R.id.show_more_doc_text;
      SCTextView showMoreDocText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreDocText == null) {
        break missingId;
      }

      id = R.id.sub_head;
      ExpandableTextView subHead = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subHead == null) {
        break missingId;
      }

      id = R.id.sub_head_rl;
      RelativeLayout subHeadRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (subHeadRl == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no null check, so this step never breaks out of the
      // block.
      RelativeLayout txtFeed = (RelativeLayout) rootView;

      id = R.id.txt_feed_post;
      RelativeLayout txtFeedPost = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtFeedPost == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView and txtFeed both receive the root, so
      // they refer to the same view.
      return new SponsoredFeedPostCardBinding((RelativeLayout) rootView, actionButtonContainer,
          appHeaderSeparator, appName, appNameContainer, appNameLayout, appPostTime, expandCollapse,
          expandableText, gameCard, ivAttachment, postDocumentContainer, seprator, showMoreDoc,
          showMoreDocText, subHead, subHeadRl, txtFeed, txtFeedPost);
    }
    // Reached only through a break, naming the view in full, for example
    // "com.garrivik:id/sub_head_rl".
    String missingId = rootView.getResources().getResourceName(id);
    // Ending in an exception means bind never returns a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
