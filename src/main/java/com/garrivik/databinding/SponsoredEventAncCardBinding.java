/*
 * Binds the sponsored event card layout, exposing its RelativeLayout root and its named child
 * views as public final fields. inflate turns the layout resource into views and passes the root
 * to bind. bind looks up each child by ID in a fixed order and constructs the binding only when
 * every lookup succeeds. Otherwise it throws with the full resource name of the first ID it could
 * not find. txtFeed is not looked up; it is the root itself, so txtFeed and getRoot return the
 * same view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SponsoredEventAncCardBinding {
  /**
   * Returned by getRoot. bind passes the same object for txtFeed, so the two always refer to one
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView actionButton;

  @NonNull
  public final LinearLayout actionButtonContainer;

  /**
   * Declared as plain View, so bind stores whatever view carries this ID without a cast. The
   * seprator field works the same way.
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
  public final NoScrollTextView detailExpandableText;

  @NonNull
  public final SCTextView eventDate;

  @NonNull
  public final ExpandableTextView eventDesc;

  @NonNull
  public final SCTextView eventLocation;

  @NonNull
  public final DetailTextView eventTitle;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final RelativeLayout gameCard;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final LinearLayout postDocumentContainer;

  @NonNull
  public final ImageView postImage1;

  @NonNull
  public final View seprator;

  @NonNull
  public final RelativeLayout showMoreDoc;

  @NonNull
  public final SCTextView showMoreDocText;

  @NonNull
  public final SCTextView sponExpandCollapse;

  @NonNull
  public final NoScrollTextView sponExpandableText;

  @NonNull
  public final ExpandableTextView subHead;

  @NonNull
  public final RelativeLayout subHeadRl;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final RelativeLayout txtFeed;

  @NonNull
  public final RelativeLayout txtFeedPost;

  @NonNull
  public final RelativeLayout videoItemContainer;

  @NonNull
  public final ImageView videoOverlayPostImage1;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every view.
   * The fields are final and keep these values for the life of the binding.
   */
  private SponsoredEventAncCardBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView actionButton, @NonNull LinearLayout actionButtonContainer,
      @NonNull View appHeaderSeparator, @NonNull SCTextView appName,
      @NonNull RelativeLayout appNameContainer, @NonNull RelativeLayout appNameLayout,
      @NonNull SCTextView appPostTime, @NonNull NoScrollTextView detailExpandableText,
      @NonNull SCTextView eventDate, @NonNull ExpandableTextView eventDesc,
      @NonNull SCTextView eventLocation, @NonNull DetailTextView eventTitle,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull RelativeLayout gameCard, @NonNull RelativeLayout imageContainer,
      @NonNull ImageView ivAttachment, @NonNull LinearLayout postDocumentContainer,
      @NonNull ImageView postImage1, @NonNull View seprator, @NonNull RelativeLayout showMoreDoc,
      @NonNull SCTextView showMoreDocText, @NonNull SCTextView sponExpandCollapse,
      @NonNull NoScrollTextView sponExpandableText, @NonNull ExpandableTextView subHead,
      @NonNull RelativeLayout subHeadRl, @NonNull TextView tvVideoDuration,
      @NonNull RelativeLayout txtFeed, @NonNull RelativeLayout txtFeedPost,
      @NonNull RelativeLayout videoItemContainer, @NonNull ImageView videoOverlayPostImage1) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonContainer = actionButtonContainer;
    this.appHeaderSeparator = appHeaderSeparator;
    this.appName = appName;
    this.appNameContainer = appNameContainer;
    this.appNameLayout = appNameLayout;
    this.appPostTime = appPostTime;
    this.detailExpandableText = detailExpandableText;
    this.eventDate = eventDate;
    this.eventDesc = eventDesc;
    this.eventLocation = eventLocation;
    this.eventTitle = eventTitle;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.gameCard = gameCard;
    this.imageContainer = imageContainer;
    this.ivAttachment = ivAttachment;
    this.postDocumentContainer = postDocumentContainer;
    this.postImage1 = postImage1;
    this.seprator = seprator;
    this.showMoreDoc = showMoreDoc;
    this.showMoreDocText = showMoreDocText;
    this.sponExpandCollapse = sponExpandCollapse;
    this.sponExpandableText = sponExpandableText;
    this.subHead = subHead;
    this.subHeadRl = subHeadRl;
    this.tvVideoDuration = tvVideoDuration;
    this.txtFeed = txtFeed;
    this.txtFeedPost = txtFeedPost;
    this.videoItemContainer = videoItemContainer;
    this.videoOverlayPostImage1 = videoOverlayPostImage1;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredEventAncCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredEventAncCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the card's own root instead of parent. parent only
    // supplies layout parameters here. Attaching is done below, so bind runs on the card root
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.sponsored_event_anc_card, parent, false);
    // When attachToParent is true, parent is dereferenced, so callers pass a real ViewGroup in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredEventAncCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the throw. id
    // always holds the ID of the lookup just attempted, so only the first gap in this order is
    // reported. For example, a layout missing both event_date and sub_head reports event_date.
    missingId: {
      id = R.id.action_button;
      SCTextView actionButton = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_container;
      LinearLayout actionButtonContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.app_header_separator;
      // No cast, because the field is a plain View, so any view type with this ID is accepted.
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

      id = R.id.detail_expandable_text;
      NoScrollTextView detailExpandableText =
          (NoScrollTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailExpandableText == null) {
        break missingId;
      }

      id = R.id.event_date;
      SCTextView eventDate = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_desc;
      // ExpandableTextView and DetailTextView are custom classes. The view inflated under this ID
      // must be of that class or a subclass, or the cast fails.
      ExpandableTextView eventDesc = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventDesc == null) {
        break missingId;
      }

      id = R.id.event_location;
      SCTextView eventLocation = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.event_title;
      DetailTextView eventTitle = (DetailTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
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

      id = R.id.image_container;
      RelativeLayout imageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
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

      id = R.id.post_image_1;
      ImageView postImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postImage1 == null) {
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

      id = R.id.spon_expand_collapse;
      SCTextView sponExpandCollapse = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (sponExpandCollapse == null) {
        break missingId;
      }

      id = R.id.spon_expandable_text;
      NoScrollTextView sponExpandableText =
          (NoScrollTextView) ViewBindings.findChildViewById(rootView, id);
      if (sponExpandableText == null) {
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

      id = R.id.tv_video_duration;
      // Cast to the platform TextView rather than SCTextView, so any TextView subclass with this
      // ID is accepted.
      TextView tvVideoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // The root is used as txtFeed directly, with no lookup and no null check. id is not changed,
      // so this step can never cause a break.
      RelativeLayout txtFeed = (RelativeLayout) rootView;

      id = R.id.txt_feed_post;
      RelativeLayout txtFeedPost = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtFeedPost == null) {
        break missingId;
      }

      id = R.id.video_item_container;
      RelativeLayout videoItemContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoItemContainer == null) {
        break missingId;
      }

      // This is the last lookup. If it is the only view missing, id still holds this value when
      // the throw builds its message.
      id = R.id.video_overlay_post_image_1;
      ImageView videoOverlayPostImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayPostImage1 == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast once for rootView and
      // passed again as txtFeed, so both fields name the same view.
      return new SponsoredEventAncCardBinding((RelativeLayout) rootView, actionButton,
          actionButtonContainer, appHeaderSeparator, appName, appNameContainer, appNameLayout,
          appPostTime, detailExpandableText, eventDate, eventDesc, eventLocation, eventTitle,
          expandCollapse, expandableText, gameCard, imageContainer, ivAttachment,
          postDocumentContainer, postImage1, seprator, showMoreDoc, showMoreDocText,
          sponExpandCollapse, sponExpandableText, subHead, subHeadRl, tvVideoDuration, txtFeed,
          txtFeedPost, videoItemContainer, videoOverlayPostImage1);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a full name such as
    // "com.garrivik:id/tv_video_duration" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever built with a missing view, which keeps every @NonNull
    // field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
