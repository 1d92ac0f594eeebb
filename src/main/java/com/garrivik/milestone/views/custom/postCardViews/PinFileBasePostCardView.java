/*
 * Hosts exactly one child card in a single FrameLayout and picks it from the post's state. An edit
 * card is used when isEdit() is true, the regular pin-file card when isInSync() is false, and the
 * upload-in-progress card otherwise. The container's tag records which kind is showing. Each
 * display method reuses its card only when its field is set, the container has children and the
 * tag matches. Otherwise it clears the container, builds a new card and tags it.
 */
package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.ObjectHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PinFileBasePostCardView extends FrameLayout {

	private PinFilePostCardView pinFilePostCardView;

	private PinAttachmentPostEditCard attachmentPostEditCard;

	private UploadInProgressPostCard uploadInProgressCard;
	/**
	 * The flContainer view from feed_base_container, whose tag doubles as the marker for the
	 * current card kind.
	 */
	private final FrameLayout container;

	public PinFileBasePostCardView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.feed_base_container, this);
		View view = findViewById(R.id.flContainer);
		this.container = (FrameLayout)view;
	}

	/**
	 * A non-empty payload applies only a partial update through updatePostByPayload; an empty
	 * payload rebinds the whole card.
	 */
	private void displayPostCard(Post item, Object payload, boolean isPinFeed, boolean isSmartTargetedPost) {
		if ((pinFilePostCardView != null) && (container.getChildCount() > 0) && Intrinsics.areEqual(container.getTag(), R.string.completed)) {
			if (!(ObjectHelper.isEmpty(payload))) {
				if (pinFilePostCardView != null) {
					pinFilePostCardView.updatePostByPayload(item, payload, isPinFeed, isSmartTargetedPost);
				}
			} else if (pinFilePostCardView != null) {
				pinFilePostCardView.setMerchantCard(item, isPinFeed);
			}
		} else {
			// The new card is bound before it is tagged and attached.
			container.removeAllViews();
			pinFilePostCardView = new PinFilePostCardView(getContext(), null);
			pinFilePostCardView.setMerchantCard(item, isPinFeed);
			container.setTag(R.string.completed);
			container.addView(pinFilePostCardView);
		}
	}

	/**
	 * A non-empty payload only reinitialises the card; an empty one calls setMerchantCard and then
	 * initialiseCard.
	 */
	private void displayPostEditCard(Post item, Object payload, boolean isPinFeed) {
		if ((attachmentPostEditCard != null) && (container.getChildCount() > 0) && Intrinsics.areEqual(container.getTag(), R.string.in_edit)) {
			if (!(ObjectHelper.isEmpty(payload))) {
				if (attachmentPostEditCard != null) {
					attachmentPostEditCard.initialiseCard(item);
				}
			} else {
				PinAttachmentPostEditCard editCard = attachmentPostEditCard;
				if (editCard != null) {
					editCard.setMerchantCard(item, isPinFeed);
				}
				PinAttachmentPostEditCard currentEditCard = attachmentPostEditCard;
				if (currentEditCard != null) {
					currentEditCard.initialiseCard(item);
				}
			}
		} else {
			container.removeAllViews();
			Context context = getContext();
			// The constructor receives the item and isPinFeed, so no separate bind call follows on
			// first creation.
			attachmentPostEditCard = new PinAttachmentPostEditCard(context, item, isPinFeed);
			container.setTag(R.string.in_edit);
			container.addView(attachmentPostEditCard);
		}
}

	/**
	 * isEdit() is checked first, so an edited post always gets the edit card whatever its sync
	 * state.
	 */
	public final void setCardValues(Post item, Object payloads, boolean isPinFeed, boolean isSmartTargetedPost) {
		if (item.isEdit()) {
			displayPostEditCard(item, payloads, isPinFeed);
		} else if (!item.isInSync()) {
			displayPostCard(item, payloads, isPinFeed, isSmartTargetedPost);
		} else {
			displayPostUploadCard(item);
		}
	}

	private void displayPostUploadCard(Post item) {
		// Reuse here depends on an existing card, a non-empty container and the "inprogress" tag.
		if ((uploadInProgressCard != null) && (container.getChildCount() > 0) && Intrinsics.areEqual(container.getTag(), R.string.inprogress)) {
			BasePostCardUploadInProgress uploadCard = uploadInProgressCard;
			if (uploadCard != null) {
				uploadCard.initialiseCard(item);
			}
		} else {
			// Card fields of other kinds stay set after this swap, but the tag check keeps them
			// from being reused.
			container.removeAllViews();
			uploadInProgressCard = new UploadInProgressPostCard(getContext(), item);
			UploadInProgressPostCard newUploadCard = uploadInProgressCard;
			newUploadCard.initialiseCard(item);
			container.setTag(R.string.inprogress);
			container.addView(uploadInProgressCard);
		}
	}
}
