/*
 * Hosts one video post card and swaps it by post state, reusing the current child when its cached
 * field and the container tag still match. Edits always use the attachment edit card. Posts in
 * sync or with a transcode status get the upload-in-progress card, and all others get the video
 * card. The tag stores a string resource id as a state marker. A non-empty payload asks an
 * existing video card for a partial update instead of a full rebind.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.Objects;

public final class PinVideoBasePostCardView extends FrameLayout {

  /**
   * Inner frame from feed_base_container that holds the current card; its tag names the state that
   * card belongs to.
   */
  private final FrameLayout container;

  private PinAttachmentPostEditCard attachmentPostEditCard;
  private PinVideoPostCardView pinVideoPostCardView;
  private UploadInProgressPostCard uploadInProgressCard;

  public PinVideoBasePostCardView(Context context) {
    super(context);

    LayoutInflater.from(context).inflate(R.layout.feed_base_container, this);

    View findViewById = findViewById(R.id.flContainer);
    container = (FrameLayout) findViewById;

  }

  public final void setCardValues(Post post, Object payload,
      boolean isViewForChannel, boolean isSpotlight) {

    if (post.isEdit()) {
      // Reuse needs a cached edit card, a non-empty container and the in_edit tag; otherwise the
      // container is cleared and a new card is built with the post.
      if (attachmentPostEditCard != null && container.getChildCount() > 0 && Objects.equals(
          container
              .getTag(), R.string.in_edit)) {
        Logger.d("if");
        if (!ObjectHelper.isEmpty(payload)) {
          if (attachmentPostEditCard != null) {
            attachmentPostEditCard.initialiseCard(post);
          }
        } else {
          // Without a payload the edit card is fully rebound and then re-initialised; with one it
          // is only re-initialised.
          if (attachmentPostEditCard != null) {
            attachmentPostEditCard.setMerchantCard(post, isViewForChannel);
          }
          if (attachmentPostEditCard != null) {
            attachmentPostEditCard.initialiseCard(post);
          }
        }
      } else {
        Logger.d("else");
        container.removeAllViews();
        Context context = getContext();
        attachmentPostEditCard = new PinAttachmentPostEditCard(context, post, isViewForChannel);
        container.setTag(R.string.in_edit);
        container.addView(attachmentPostEditCard);
      }

    } else {

      // Attachments are not checked here: being in sync or having any transcode status is enough
      // to select the upload card.
      if (post.isInSync() || !ObjectHelper.isEmpty(post.getTranscodeStatus())) {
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

      } else {
        if (pinVideoPostCardView != null && container.getChildCount() > 0 && Objects.equals(
            container
                .getTag(), R.string.completed)) {
          if (!ObjectHelper.isEmpty(payload)) {
            pinVideoPostCardView
                .updatePostByPayload(post, payload, isViewForChannel, isSpotlight);
          } else {
            pinVideoPostCardView.setMerchantCard(post, isViewForChannel, isSpotlight);
          }
        } else {
          // Clearing before adding keeps a single child, so the getChildCount check matches the
          // tagged card.
          container.removeAllViews();
          Context context = getContext();
          pinVideoPostCardView = new PinVideoPostCardView(context, null);
          pinVideoPostCardView.setMerchantCard(post, isViewForChannel, isSpotlight);
          container.setTag(R.string.completed);
          container.addView(pinVideoPostCardView);
        }
      }
    }
  }

}
