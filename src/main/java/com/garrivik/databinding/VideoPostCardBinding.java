/*
 * Binds the video_post_card layout, a RelativeLayout root holding a ToolTipRelativeLayout, several
 * text views including an ExpandableTextView and a NoScrollTextView, two ImageViews and nested
 * RelativeLayout containers. inflate produces the tree and delegates to bind. bind looks up
 * sixteen children by ID in declaration order and returns a holder only if every lookup succeeds.
 * txtFeed is the root itself and is reached by cast, not lookup. Unlike VideoOverlayBinding, the
 * overlay RelativeLayout here is a child found under video_overlay_layout1, and the duration label
 * is typed as a plain TextView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;

public final class VideoPostCardBinding implements ViewBinding {
  /**
   * Root of the tree; txtFeed refers to the same object.
   */
  private final RelativeLayout rootView;

  public final ToolTipRelativeLayout activityMainTooltipframelayout;

  public final View bgGradient;

  public final SCTextView embedlyText;

  public final SCTextView embedlyTitle;

  public final SCTextView expandCollapse;

  public final NoScrollTextView expandableText;

  public final RelativeLayout imageContainer;

  public final ImageView postImage1;

  public final RelativeLayout postImageContainer;

  public final ExpandableTextView subHead;

  public final RelativeLayout subHeadRl;

  public final SCTextView thumbnailUrlNotFound;

  /**
   * Declared as TextView, so any TextView subclass under this ID is accepted; a view of an
   * unrelated type throws ClassCastException at its assignment in bind.
   */
  public final TextView tvVideoDuration;

  public final RelativeLayout txtFeed;

  public final RelativeLayout txtFeedPost;

  public final RelativeLayout videoOverlayLayout1;

  public final ImageView videoOverlayPostImage1;

  private VideoPostCardBinding(RelativeLayout rootView,
      ToolTipRelativeLayout activityMainTooltipframelayout, View bgGradient,
      SCTextView embedlyText, SCTextView embedlyTitle, SCTextView expandCollapse,
      NoScrollTextView expandableText, RelativeLayout imageContainer, ImageView postImage1,
      RelativeLayout postImageContainer, ExpandableTextView subHead, RelativeLayout subHeadRl,
      SCTextView thumbnailUrlNotFound, TextView tvVideoDuration, RelativeLayout txtFeed,
      RelativeLayout txtFeedPost, RelativeLayout videoOverlayLayout1,
      ImageView videoOverlayPostImage1) {
    this.rootView = rootView;
    this.activityMainTooltipframelayout = activityMainTooltipframelayout;
    this.bgGradient = bgGradient;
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
    this.tvVideoDuration = tvVideoDuration;
    this.txtFeed = txtFeed;
    this.txtFeedPost = txtFeedPost;
    this.videoOverlayLayout1 = videoOverlayLayout1;
    this.videoOverlayPostImage1 = videoOverlayPostImage1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below, so parent is only used for layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.video_post_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any of the sixteen IDs fails here rather than later, when a field is used.
    return bind(root);
  }

  @NonNull
  public static VideoPostCardBinding bind(@NonNull View rootView) {
    int id;
    // The first failing lookup breaks here, and later IDs are not checked, so the message reports
    // only that one.
    missingId: {
      id = R.id.activity_main_tooltipframelayout;
      // findChildViewById searches the root's descendants, never the root itself, which is why the
      // root's own view is handled by cast further down.
      ToolTipRelativeLayout activityMainTooltipframelayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMainTooltipframelayout == null) {
        break missingId;
      }

      id = R.id.bg_gradient;
      View bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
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

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // The root doubles as txtFeed; the cast throws ClassCastException if the inflated root is
      // not a RelativeLayout.
      RelativeLayout txtFeed = (RelativeLayout) rootView;

      id = R.id.txt_feed_post;
      RelativeLayout txtFeedPost = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedPost == null) {
        break missingId;
      }

      id = R.id.video_overlay_layout1;
      // Here the overlay container is a descendant, not the root, so it needs a lookup and a null
      // check.
      RelativeLayout videoOverlayLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayLayout1 == null) {
        break missingId;
      }

      id = R.id.video_overlay_post_image_1;
      ImageView videoOverlayPostImage1 = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayPostImage1 == null) {
        break missingId;
      }

      return new VideoPostCardBinding((RelativeLayout) rootView, activityMainTooltipframelayout,
          bgGradient, embedlyText, embedlyTitle, expandCollapse, expandableText, imageContainer,
          postImage1, postImageContainer, subHead, subHeadRl, thumbnailUrlNotFound, tvVideoDuration,
          txtFeed, txtFeedPost, videoOverlayLayout1, videoOverlayPostImage1);
    }
    // Example: a layout missing only sub_head_rl passes the first ten lookups, breaks with id set
    // to R.id.sub_head_rl, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
