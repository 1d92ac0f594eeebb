/*
 * Binds the views of the link_feed_post_card layout to typed fields, so callers reach them without
 * repeated lookups. A caller either uses an inflate method, which creates the layout and hands its
 * root to bind, or passes an already inflated root straight to bind. bind looks up fourteen child
 * ids in a fixed order and casts each view. It builds the holder only when every lookup succeeds,
 * and otherwise throws, naming the first id it could not find. The root must be a RelativeLayout,
 * and it is also stored as the txtFeed field.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class LinkFeedPostCardBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object stored in txtFeed,
   * because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolTipRelativeLayout activityMainTooltipframelayout;

  @NonNull
  public final SCTextView embedlyText;

  @NonNull
  public final SCTextView embedlyTitle;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView postImage1;

  @NonNull
  public final RelativeLayout postImageContainer;

  @NonNull
  public final ExpandableTextView subHead;

  @NonNull
  public final RelativeLayout subHeadRl;

  @NonNull
  public final SCTextView thumbnailUrlNotFound;

  /**
   * Not looked up by id. bind stores the root view here, so this field and getRoot() always refer
   * to one view.
   */
  @NonNull
  public final RelativeLayout txtFeed;

  @NonNull
  public final RelativeLayout txtFeedPost;

  @NonNull
  public final RelativeLayout videoOverlayLayout1;

  @NonNull
  public final ImageView videoOverlayPostImage1;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private LinkFeedPostCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolTipRelativeLayout activityMainTooltipframelayout,
      @NonNull SCTextView embedlyText, @NonNull SCTextView embedlyTitle,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView postImage1,
      @NonNull RelativeLayout postImageContainer, @NonNull ExpandableTextView subHead,
      @NonNull RelativeLayout subHeadRl, @NonNull SCTextView thumbnailUrlNotFound,
      @NonNull RelativeLayout txtFeed, @NonNull RelativeLayout txtFeedPost,
      @NonNull RelativeLayout videoOverlayLayout1, @NonNull ImageView videoOverlayPostImage1) {
    this.rootView = rootView;
    this.activityMainTooltipframelayout = activityMainTooltipframelayout;
    this.embedlyText = embedlyText;
    this.embedlyTitle = embedlyTitle;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.imageContainer = imageContainer;
    this.postImage1 = postImage1;
    this.postImageContainer = postImageContainer;
    this.subHead = subHead;
    this.subHeadRl = subHeadRl;
    this.thumbnailUrlNotFound = thumbnailUrlNotFound;
    this.txtFeed = txtFeed;
    this.txtFeedPost = txtFeedPost;
    this.videoOverlayLayout1 = videoOverlayLayout1;
    this.videoOverlayPostImage1 = videoOverlayPostImage1;
  }

  /**
   * Returns the root typed as RelativeLayout, which bind's cast has already enforced.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent supplies layout params for the root and the view comes
   * back detached. The caller must add it to a hierarchy.
   */
  @NonNull
  public static LinkFeedPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent with attach set to false, so the inflater can build the root's layout params
   * and still returns the layout's own root for bind rather than the parent. When attachToParent
   * is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static LinkFeedPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.link_feed_post_card, parent, false);
    // The view is attached before bind runs, so if bind throws, the inflated root stays in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each id in order and throws at the first one whose ViewBindings.findChildViewById result is null. If several are
   * missing, the message names only that first one. A view that is found but has another type
   * fails its cast with a ClassCastException, not this message.
   */
  @NonNull
  public static LinkFeedPostCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The success path returns from inside this labeled block, so reaching the code after the
    // block means some lookup came back null.
    missingId: {
      // Each step sets id before its lookup, so after a break id still holds the lookup that
      // failed.
      id = R.id.activity_main_tooltipframelayout;
      ToolTipRelativeLayout activityMainTooltipframelayout = (ToolTipRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityMainTooltipframelayout == null) {
        break missingId;
      }

      id = R.id.embedly_text;
      SCTextView embedlyText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (embedlyText == null) {
        break missingId;
      }

      id = R.id.embedly_title;
      SCTextView embedlyTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (embedlyTitle == null) {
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

      id = R.id.image_container;
      RelativeLayout imageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.post_image_1;
      ImageView postImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postImage1 == null) {
        break missingId;
      }

      id = R.id.post_image_container;
      RelativeLayout postImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (postImageContainer == null) {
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

      id = R.id.thumbnail_url_not_found;
      SCTextView thumbnailUrlNotFound = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailUrlNotFound == null) {
        break missingId;
      }

      // Taken from the root directly rather than found by id, since findChildViewById searches
      // only the root's children. If the root is not a RelativeLayout, this cast throws
      // ClassCastException.
      RelativeLayout txtFeed = (RelativeLayout) rootView;

      id = R.id.txt_feed_post;
      RelativeLayout txtFeedPost = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtFeedPost == null) {
        break missingId;
      }

      id = R.id.video_overlay_layout1;
      RelativeLayout videoOverlayLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayLayout1 == null) {
        break missingId;
      }

      id = R.id.video_overlay_post_image_1;
      ImageView videoOverlayPostImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayPostImage1 == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. It is the same object already
      // stored as txtFeed.
      return new LinkFeedPostCardBinding((RelativeLayout) rootView,
          activityMainTooltipframelayout, embedlyText, embedlyTitle, expandCollapse, expandableText,
          imageContainer, postImage1, postImageContainer, subHead, subHeadRl, thumbnailUrlNotFound,
          txtFeed, txtFeedPost, videoOverlayLayout1, videoOverlayPostImage1);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is used, so callers of bind and inflate need no throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
