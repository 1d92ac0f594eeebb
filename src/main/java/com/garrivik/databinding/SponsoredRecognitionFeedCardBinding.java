/*
 * Binds the sponsored_recognition_feed_card layout to typed fields so callers can use its header,
 * text, image and card views directly. The inflate overloads inflate the layout without attaching
 * it, optionally add it to a parent, and then hand the root to bind. bind checks eighteen children
 * by id, one after another. The txtFeed field is not looked up but taken from the root itself. The
 * first missing child aborts binding with a NullPointerException carrying that child's resource
 * name; otherwise the private constructor stores all references once.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

public final class SponsoredRecognitionFeedCardBinding {
  /**
   * Private root, returned by getRoot; txtFeed refers to this same object.
   */
  private final RelativeLayout rootView;

  /**
   * Typed as plain View because only the generic View API is used for this child; the same holds
   * for seprator.
   */
  public final View appHeaderSeparator;

  public final SCTextView appName;

  public final RelativeLayout appNameContainer;

  public final RelativeLayout appNameLayout;

  public final SCTextView appPostTime;

  public final SCTextView expandCollapse;

  public final NoScrollTextView expandableText;

  public final RelativeLayout gameCard;

  public final RelativeLayout imageLayout;

  public final ImageView ivRecoCard;

  public final RelativeLayout recoCard;

  public final RelativeLayout recoCardTooltip;

  public final SCTextView recoContent;

  public final SCTextView recogivenby;

  public final View seprator;

  public final ExpandableTextView subHead;

  public final RelativeLayout subHeadRl;

  /**
   * Not a child lookup: bind assigns the cast root here, so txtFeed and getRoot return the same
   * RelativeLayout.
   */
  public final RelativeLayout txtFeed;

  public final RelativeLayout txtFeedPost;

  /**
   * Reached only from bind after all eighteen lookups succeeded, so each field is non-null from
   * construction on.
   */
  private SponsoredRecognitionFeedCardBinding(RelativeLayout rootView, View appHeaderSeparator,
      SCTextView appName, RelativeLayout appNameContainer, RelativeLayout appNameLayout,
      SCTextView appPostTime, SCTextView expandCollapse, NoScrollTextView expandableText,
      RelativeLayout gameCard, RelativeLayout imageLayout, ImageView ivRecoCard,
      RelativeLayout recoCard, RelativeLayout recoCardTooltip, SCTextView recoContent,
      SCTextView recogivenby, View seprator, ExpandableTextView subHead, RelativeLayout subHeadRl,
      RelativeLayout txtFeed, RelativeLayout txtFeedPost) {
    this.rootView = rootView;
    this.appHeaderSeparator = appHeaderSeparator;
    this.appName = appName;
    this.appNameContainer = appNameContainer;
    this.appNameLayout = appNameLayout;
    this.appPostTime = appPostTime;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.gameCard = gameCard;
    this.imageLayout = imageLayout;
    this.ivRecoCard = ivRecoCard;
    this.recoCard = recoCard;
    this.recoCardTooltip = recoCardTooltip;
    this.recoContent = recoContent;
    this.recogivenby = recogivenby;
    this.seprator = seprator;
    this.subHead = subHead;
    this.subHeadRl = subHeadRl;
    this.txtFeed = txtFeed;
    this.txtFeedPost = txtFeedPost;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, producing a detached root with no parent layout
   * params.
   */
  public static SponsoredRecognitionFeedCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SponsoredRecognitionFeedCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns this layout's root and not the parent; attachment,
    // when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.sponsored_recognition_feed_card, parent, false);
    // parent is used only on this branch, so a null parent is acceptable only when attachToParent
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order: header views first, then text, image and card views,
   * then txt_feed_post. Only the first missing id is reported, so fixing one missing view can
   * expose the next one on a later run.
   */
  public static SponsoredRecognitionFeedCardBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A null check breaks out of this block to the throw after it with id still set to the failed
    // lookup. Falling through to the return means every child was present.
    missingId: {
      id = R.id.app_header_separator;
      View appHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.app_name;
      SCTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_name_container;
      RelativeLayout appNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (appNameContainer == null) {
        break missingId;
      }

      id = R.id.app_name_layout;
      RelativeLayout appNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (appNameLayout == null) {
        break missingId;
      }

      id = R.id.app_post_time;
      SCTextView appPostTime = ViewBindings.findChildViewById(rootView, id);
      if (appPostTime == null) {
        break missingId;
      }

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

      id = R.id.game_card;
      RelativeLayout gameCard = ViewBindings.findChildViewById(rootView, id);
      if (gameCard == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.ivRecoCard;
      ImageView ivRecoCard = ViewBindings.findChildViewById(rootView, id);
      if (ivRecoCard == null) {
        break missingId;
      }

      id = R.id.reco_card;
      RelativeLayout recoCard = ViewBindings.findChildViewById(rootView, id);
      if (recoCard == null) {
        break missingId;
      }

      id = R.id.reco_card_tooltip;
      RelativeLayout recoCardTooltip = ViewBindings.findChildViewById(rootView, id);
      if (recoCardTooltip == null) {
        break missingId;
      }

      id = R.id.recoContent;
      SCTextView recoContent = ViewBindings.findChildViewById(rootView, id);
      if (recoContent == null) {
        break missingId;
      }

      id = R.id.recogivenby;
      SCTextView recogivenby = ViewBindings.findChildViewById(rootView, id);
      if (recogivenby == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }

      id = R.id.sub_head;
      ExpandableTextView subHead = ViewBindings.findChildViewById(rootView, id);
      if (subHead == null) {
        break missingId;
      }

      id = R.id.sub_head_rl;
      RelativeLayout subHeadRl = ViewBindings.findChildViewById(rootView, id);
      if (subHeadRl == null) {
        break missingId;
      }

      // The root stands in for txt_feed, so there is no search and no null check here; the cast
      // throws ClassCastException if the root is not a RelativeLayout. Because id is not
      // reassigned, a later failure still reports the correct id.
      RelativeLayout txtFeed = (RelativeLayout) rootView;

      id = R.id.txt_feed_post;
      RelativeLayout txtFeedPost = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedPost == null) {
        break missingId;
      }

      // The second cast of rootView matches the first and yields the same object stored as
      // txtFeed.
      return new SponsoredRecognitionFeedCardBinding((RelativeLayout) rootView, appHeaderSeparator,
          appName, appNameContainer, appNameLayout, appPostTime, expandCollapse, expandableText,
          gameCard, imageLayout, ivRecoCard, recoCard, recoCardTooltip, recoContent, recogivenby,
          seprator, subHead, subHeadRl, txtFeed, txtFeedPost);
    }
    // The numeric id is converted to its resource name so the exception names the view that the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
