/*
 * Holds typed references to the views of the promoted_feed_post_card layout: header texts and
 * containers, a tooltip layout, expandable body text, image and overlay image views, and a
 * thumbnail fallback text. inflate inflates the layout unattached, adds it to parent when asked,
 * and passes the root to bind. bind looks up twenty children by id in a fixed order and takes
 * txtFeed from the root itself. Only then does it build the instance, so every public field is
 * non-null once constructed.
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
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;

public final class PromotedFeedPostCardBinding {
  /**
   * The layout root; txtFeed holds this same object.
   */
  private final RelativeLayout rootView;

  /**
   * Typed as ToolTipRelativeLayout, so the view with this id must be of that class. Otherwise the
   * typed lookup in bind fails with ClassCastException.
   */
  public final ToolTipRelativeLayout activityMainTooltipframelayout;

  public final View appHeaderSeparator;

  public final SCTextView appName;

  public final RelativeLayout appNameContainer;

  public final RelativeLayout appNameLayout;

  public final SCTextView appPostTime;

  public final SCTextView embedlyText;

  public final SCTextView embedlyTitle;

  public final SCTextView expandCollapse;

  public final NoScrollTextView expandableText;

  public final RelativeLayout imageContainer;

  public final ImageView postImage1;

  public final RelativeLayout postImageContainer;

  public final View seprator;

  public final ExpandableTextView subHead;

  public final RelativeLayout subHeadRl;

  public final SCTextView thumbnailUrlNotFound;

  /**
   * Not looked up: bind assigns the root itself, because the lookup helper searches only below the
   * root.
   */
  public final RelativeLayout txtFeed;

  /**
   * Distinct from txtFeed: txt_feed_post is a descendant found by id.
   */
  public final RelativeLayout txtFeedPost;

  public final RelativeLayout videoOverlayLayout1;

  public final ImageView videoOverlayPostImage1;

  private PromotedFeedPostCardBinding(RelativeLayout rootView,
      ToolTipRelativeLayout activityMainTooltipframelayout,
      View appHeaderSeparator, SCTextView appName,
      RelativeLayout appNameContainer, RelativeLayout appNameLayout,
      SCTextView appPostTime, SCTextView embedlyText,
      SCTextView embedlyTitle, SCTextView expandCollapse,
      NoScrollTextView expandableText, RelativeLayout imageContainer,
      ImageView postImage1, RelativeLayout postImageContainer,
      View seprator, ExpandableTextView subHead,
      RelativeLayout subHeadRl, SCTextView thumbnailUrlNotFound,
      RelativeLayout txtFeed, RelativeLayout txtFeedPost,
      RelativeLayout videoOverlayLayout1, ImageView videoOverlayPostImage1) {
    this.rootView = rootView;
    this.activityMainTooltipframelayout = activityMainTooltipframelayout;
    this.appHeaderSeparator = appHeaderSeparator;
    this.appName = appName;
    this.appNameContainer = appNameContainer;
    this.appNameLayout = appNameLayout;
    this.appPostTime = appPostTime;
    this.embedlyText = embedlyText;
    this.embedlyTitle = embedlyTitle;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.imageContainer = imageContainer;
    this.postImage1 = postImage1;
    this.postImageContainer = postImageContainer;
    this.seprator = seprator;
    this.subHead = subHead;
    this.subHeadRl = subHeadRl;
    this.thumbnailUrlNotFound = thumbnailUrlNotFound;
    this.txtFeed = txtFeed;
    this.txtFeedPost = txtFeedPost;
    this.videoOverlayLayout1 = videoOverlayLayout1;
    this.videoOverlayPostImage1 = videoOverlayPostImage1;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PromotedFeedPostCardBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is not attached, and its layout_ attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  public static PromotedFeedPostCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the card's root rather than parent, which bind requires.
    View root = inflater.inflate(R.layout.promoted_feed_post_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromotedFeedPostCardBinding bind(View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // Lookups stop at the first failure. For example, if only expandable_text were absent, the
    // nine lookups before it succeed and the tenth breaks out with id equal to
    // R.id.expandable_text. The message then carries that id's resource name, and the remaining
    // lookups are never attempted.
    missingId: {
      id = R.id.activity_main_tooltipframelayout;
      ToolTipRelativeLayout activityMainTooltipframelayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMainTooltipframelayout == null) {
        break missingId;
      }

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

      id = R.id.embedly_text;
      SCTextView embedlyText = ViewBindings.findChildViewById(rootView, id);
      if (embedlyText == null) {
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

      id = R.id.expandable_text;
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.post_image_1;
      ImageView postImage1 = ViewBindings.findChildViewById(rootView, id);
      if (postImage1 == null) {
        break missingId;
      }

      id = R.id.post_image_container;
      RelativeLayout postImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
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

      id = R.id.thumbnail_url_not_found;
      SCTextView thumbnailUrlNotFound = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailUrlNotFound == null) {
        break missingId;
      }

      // txtFeed is the root itself, because findChildViewById skips the root. Its place
      // mid-sequence does not change which id is reported, since no lookup happens here, but a
      // non-RelativeLayout root throws ClassCastException at this point.
      RelativeLayout txtFeed = (RelativeLayout) rootView;

      id = R.id.txt_feed_post;
      RelativeLayout txtFeedPost = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedPost == null) {
        break missingId;
      }

      id = R.id.video_overlay_layout1;
      RelativeLayout videoOverlayLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayLayout1 == null) {
        break missingId;
      }

      id = R.id.video_overlay_post_image_1;
      ImageView videoOverlayPostImage1 = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayPostImage1 == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root is passed as both rootView and
      // txtFeed.
      return new PromotedFeedPostCardBinding((RelativeLayout) rootView,
          activityMainTooltipframelayout, appHeaderSeparator, appName, appNameContainer,
          appNameLayout, appPostTime, embedlyText, embedlyTitle, expandCollapse, expandableText,
          imageContainer, postImage1, postImageContainer, seprator, subHead, subHeadRl,
          thumbnailUrlNotFound, txtFeed, txtFeedPost, videoOverlayLayout1, videoOverlayPostImage1);
    }
    // id is always the last one assigned before the break and never the root's id, since txtFeed
    // is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
