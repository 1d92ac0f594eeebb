/*
 * Chooses one post card, hosts it inside an inner container and reuses the card already shown
 * where it can instead of inflating a new one. setCardValues sends a post to one of three states:
 * an edit card (standard or attachment variant), an upload-in-progress card, or a completed
 * standard card. The container's tag holds the string resource id of the current state. That tag
 * and the cached card fields decide whether a call refreshes the existing child or clears the
 * container and builds a fresh card. A non-empty payload asks an existing card for a partial
 * update rather than a full rebind.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.Objects;

public final class PinStandardBasePostCardView extends FrameLayout {
  /**
   * Inner frame taken from feed_base_container; it holds one card at a time, and its tag records
   * which state that card was built for.
   */
  private final FrameLayout container;

  /**
   * Cached cards outlive removeAllViews, so a non-null field alone does not mean the card is on
   * screen; the tag and child checks below cover that.
   */
  private PinStandardPostCardView standardPostCard;
  private PinAttachmentPostEditCard attachmentPostEditCard;
  private UploadInProgressPostCard uploadInProgressCard;

  public PinStandardBasePostCardView(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.feed_base_container, this);
    View findViewById = findViewById(R.id.flContainer);
    container = (FrameLayout) findViewById;
  }

  public final void setCardValues(Post post, Object payload, boolean isViewForChannel, boolean isSpotlight) {
    if (post.isEdit()) {
      //post edit and not attachment
      if (ObjectHelper.isEmpty(post.getAttachments())) {
        // Both edit variants share the in_edit tag, so the first-child identity check is what
        // tells the standard edit card from the attachment edit card before reusing it.
        if (standardPostCard != null && container.getChildCount() > 0 && container.getChildAt(0) == standardPostCard && Objects.equals(
            container
                .getTag(), R.string.in_edit)) {
          if (!ObjectHelper.isEmpty(payload)) {
            if (standardPostCard != null) {
              standardPostCard.updatePostByPayload(post, payload, isViewForChannel, isSpotlight);
            }
          } else if (standardPostCard != null) {
            standardPostCard.setMerchantCard(post, isViewForChannel, isSpotlight);
          }
        } else {
          // Clearing first leaves exactly one child, which the later getChildCount and
          // getChildAt(0) checks rely on.
          container.removeAllViews();
          Context context = getContext();
          standardPostCard = new PinStandardPostCardView(context, null);
          standardPostCard.setMerchantCard(post, isViewForChannel, isSpotlight);
          // The tag is the boxed resource id, compared later with Objects.equals against the same
          // id, not the resolved string text.
          container.setTag(R.string.in_edit);
          container.addView(standardPostCard);
        }
        //post edit and attachment
      } else {
        if (attachmentPostEditCard != null && container.getChildCount() > 0 && container.getChildAt(0) == attachmentPostEditCard && Objects.equals(
            container
                .getTag(), R.string.in_edit)) {
          if (!ObjectHelper.isEmpty(payload)) {
            if (attachmentPostEditCard != null) {
              // With a payload the attachment edit card only re-initialises; without one it also
              // gets setMerchantCard before initialiseCard.
              attachmentPostEditCard.initialiseCard(post);
            }
          } else {
            if (attachmentPostEditCard != null) {
              attachmentPostEditCard.setMerchantCard(post, isViewForChannel);
            }
            if (attachmentPostEditCard != null) {
              attachmentPostEditCard.initialiseCard(post);
            }
          }
        } else {
          container.removeAllViews();
          Context context = getContext();
          attachmentPostEditCard = new PinAttachmentPostEditCard(context, post, isViewForChannel);
          container.setTag(R.string.in_edit);
          container.addView(attachmentPostEditCard);
        }
      }

    } else {
      // Example: an in-sync post with two attachments gets the upload card, while a post with a
      // transcode status but no attachments falls through to the completed standard card.
      if ((post.isInSync() || !ObjectHelper.isEmpty(post.getTranscodeStatus())) && !ObjectHelper
          .isEmpty(post.getAttachments())) {
        // Reuse here needs only a cached card, a non-empty container and the inprogress tag; the
        // child itself is not compared.
        if (uploadInProgressCard != null && container.getChildCount() > 0 && Objects.equals(
            container
                .getTag(), R.string.inprogress)) {
          if (uploadInProgressCard != null) {
            uploadInProgressCard.initialiseCard(post);
          }
        } else {
          container.removeAllViews();
          Context context = getContext();
          uploadInProgressCard = new UploadInProgressPostCard(context, post);
          container.setTag(R.string.inprogress);
          container.addView(uploadInProgressCard);
        }
        //post with no attachment, or not in sync without transcode status
      } else {
        if (standardPostCard != null && container.getChildCount() > 0 && Objects.equals(
            container
                .getTag(), R.string.completed)) {
          if (!ObjectHelper.isEmpty(payload)) {
            if (standardPostCard != null) {
              standardPostCard.updatePostByPayload(post, payload, isViewForChannel, isSpotlight);
            }
          } else if (standardPostCard != null) {
            standardPostCard.setMerchantCard(post, isViewForChannel, isSpotlight);
          }
        } else {
          container.removeAllViews();
          Context context = getContext();
          standardPostCard = new PinStandardPostCardView(context, null);
          standardPostCard.setMerchantCard(post, isViewForChannel, isSpotlight);
          container.setTag(R.string.completed);
          container.addView(standardPostCard);
        }
      }
    }
  }

}
