/*
 * Gives typed access to the views of the attachment_post_edit_view layout. Callers either inflate
 * the layout through one of the two inflate overloads, which both end in bind, or hand an already
 * inflated tree straight to bind. bind looks up each required view by ID, stops at the first one
 * that is absent and throws with that view's resource name. On success it builds one holder whose
 * final public fields keep those view references. The root RelativeLayout is returned by getRoot
 * and also appears as txtFeed.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.ExpandableTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.tooltips.ToolTipRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class AttachmentPostEditViewBinding {
  /**
   * Outermost view of the inflated tree, and the same object as txtFeed, since bind casts the root
   * for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolTipRelativeLayout activityMainTooltipframelayout;

  @NonNull
  public final SCTextView expandCollapse;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final RelativeLayout postImageContainer;

  @NonNull
  public final ExpandableTextView subHead;

  @NonNull
  public final RelativeLayout subHeadRl;

  @NonNull
  public final RelativeLayout txtFeed;

  @NonNull
  public final RelativeLayout txtFeedPost;

  /**
   * Holds the binding built for the view found under video_progress_card rather than the raw view,
   * so that layout's own fields are reached through this one.
   */
  @NonNull
  public final VideoProgessCardBinding videoProgressCard;

  private AttachmentPostEditViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolTipRelativeLayout activityMainTooltipframelayout,
      @NonNull SCTextView expandCollapse, @NonNull NoScrollTextView expandableText,
      @NonNull RelativeLayout postImageContainer, @NonNull ExpandableTextView subHead,
      @NonNull RelativeLayout subHeadRl, @NonNull RelativeLayout txtFeed,
      @NonNull RelativeLayout txtFeedPost, @NonNull VideoProgessCardBinding videoProgressCard) {
    this.rootView = rootView;
    this.activityMainTooltipframelayout = activityMainTooltipframelayout;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.postImageContainer = postImageContainer;
    this.subHead = subHead;
    this.subHeadRl = subHeadRl;
    this.txtFeed = txtFeed;
    this.txtFeedPost = txtFeedPost;
    this.videoProgressCard = videoProgressCard;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentPostEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentPostEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent, when given, only supplies LayoutParams for the
    // root. Attaching happens separately below, so bind receives the layout's own root and not
    // parent.
    View root = inflater.inflate(R.layout.attachment_post_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentPostEditViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup failed.
    int id;
    missingId: {
      id = R.id.activity_main_tooltipframelayout;
      ToolTipRelativeLayout activityMainTooltipframelayout = (ToolTipRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityMainTooltipframelayout == null) {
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

      // No lookup here: txt_feed is the layout's root itself, so the root is cast directly instead
      // of being searched for among its children.
      RelativeLayout txtFeed = (RelativeLayout) rootView;

      id = R.id.txt_feed_post;
      RelativeLayout txtFeedPost = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtFeedPost == null) {
        break missingId;
      }

      id = R.id.video_progress_card;
      View videoProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressCard == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding. The wrapper must be created before the
      // constructor call, because the field stores the binding and not the view.
      VideoProgessCardBinding binding_videoProgressCard = VideoProgessCardBinding.bind(videoProgressCard);

      return new AttachmentPostEditViewBinding((RelativeLayout) rootView,
          activityMainTooltipframelayout, expandCollapse, expandableText, postImageContainer,
          subHead, subHeadRl, txtFeed, txtFeedPost, binding_videoProgressCard);
    }
    // Reached only by a break. The numeric ID is turned into its resource name for the message, so
    // a missing sub_head reports a name of the form package:id/sub_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
