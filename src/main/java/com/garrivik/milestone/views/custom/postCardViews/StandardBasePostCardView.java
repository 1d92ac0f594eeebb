package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.Objects;

/**
 * This view holds the card that shows a post.
 * <p>
 *     It can be a {@link StandardPostCardView}
 *     or a {@link UploadInProgressPostCard} or a {@link AttachmentPostEditView}
 * </p>
 */
public final class StandardBasePostCardView extends FrameLayout {
    /**
     * The single slot for the shown card. Its tag (in_edit, completed or inprogress) records which
     * kind of card it holds, and setCardValues uses it to decide between reusing and replacing the
     * card.
     */
    private final FrameLayout container;
    private StandardPostCardView standardPostCard;
    private UploadInProgressPostCard postInProgress;
    private AttachmentPostEditView attachmentPostEditView;

    public StandardBasePostCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.feed_base_container, this);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View containerView = this.findViewById(R.id.flContainer);
        this.container = (FrameLayout) containerView;
    }

    /**
     *  Expands the post if it is collapsed.
     * @see  StandardPostCardView#removeFeedListInfo()
     */
    public final void removeFeedListInfo() {
        // These fields are not cleared when the container is emptied, so they may point to a card
        // that is no longer shown.
        StandardPostCardView standardPostCard = this.standardPostCard;
        if (standardPostCard != null) {
            standardPostCard.showCompleteText();
        }

        BasePostCardView basePostCard = this.standardPostCard;
        if (basePostCard != null) {
            basePostCard.removeFeedListInfo();
        }

        BasePostCardView attachmentPostEditView = this.attachmentPostEditView;
        if (attachmentPostEditView != null) {
            attachmentPostEditView.removeFeedListInfo();
        }

    }

    /**
     *
     * Sets all the layout values as per the given post.
     *
     * @param post
     * the post which is to be displayed
     *
     * @param payload
     * the changed data; when it is not empty the existing card is updated with it
     *
     * @param visible
     * passed on to the card that shows the post
     *
     * <p>
     *     If the post is marked for EDIT then
     *        If post has no attachments :
     *              - the {@link #standardPostCard} in {@link #container} tagged {@link R.string#in_edit} is reused:
     *                  with a payload it is updated by {@link BasePostCardView#updatePostByPayload(Post, Object, boolean)},
     *                  otherwise by {@link StandardPostCardView#setMerchantCard(Post, boolean)}
     *              - else a new {@link StandardPostCardView} is set up and added to {@link #container}
     *        else (has attachment):
     *              - the {@link #attachmentPostEditView} in {@link #container} tagged {@link R.string#in_edit} is reused:
     *                  without a payload {@link AttachmentPostEditView#setMerchantCard(Post, boolean)} is called first,
     *                  then {@link AttachmentPostEditView#initialiseCard(Post)}
     *              - else a new {@link AttachmentPostEditView} is added to {@link #container}
     *
     *     else if the post is not in sync and has no transcode status, or has no attachments:
     *              - the {@link #standardPostCard} in {@link #container} tagged {@link R.string#completed} is reused:
     *                  with a payload it is updated by {@link BasePostCardView#updatePostByPayload(Post, Object, boolean)},
     *                  otherwise by {@link StandardPostCardView#setMerchantCard(Post, boolean)}
     *              - else a new {@link StandardPostCardView} is set up and added to {@link #container} with tag {@link R.string#completed}
     *     otherwise,
     *              - the {@link #postInProgress} in {@link #container} tagged {@link R.string#inprogress} is updated
     *                  using {@link UploadInProgressPostCard#initialiseCard(Post)}
     *              - else a new {@link UploadInProgressPostCard} is added to {@link #container} with tag {@link R.string#inprogress}
     * </p>
     */
    public final void setCardValues(Post post, Object payload, boolean visible) {
        StandardPostCardView standardCard;
        AttachmentPostEditView editView;
        if (post.isEdit()) {
            if (ObjectHelper.isEmpty(post.getAttachments())) {
                // Reuse needs all of: a card object that is the shown child, a non-empty container
                // and a matching tag. A stale field alone is not enough, because the container may
                // since have held another kind of card.
                if (this.standardPostCard != null && this.container.getChildCount() > 0 && this.container.getChildAt(0) == this.standardPostCard && Objects.equals(this.container.getTag(), R.string.in_edit)) {
                    Logger.d("if: editing post without attachment");
                    if (!ObjectHelper.isEmpty(payload)) {
                        BasePostCardView basePostCard = (BasePostCardView) this.standardPostCard;
                        if (basePostCard != null) {
                            basePostCard.updatePostByPayload(post, payload, visible);
                        }
                    } else {
                        standardCard = this.standardPostCard;
                        if (standardCard != null) {
                            standardCard.setMerchantCard(post, visible);
                        }
                    }
                } else {
                    Logger.d("else: editing post without attachment");
                    this.container.removeAllViews();
                    Context context = this.getContext();
                    standardCard = new StandardPostCardView(context, null);
                    this.standardPostCard = standardCard;
                    standardCard.setMerchantCard(post, visible);
                    this.container.setTag(R.string.in_edit);
                    this.container.addView(this.standardPostCard);
                }
            } else if (this.attachmentPostEditView != null && this.container.getChildCount() > 0 && this.container.getChildAt(0) == this.attachmentPostEditView && Objects.equals(this.container.getTag(), R.string.in_edit)) {
                Logger.d("if");
                if (ObjectHelper.isEmpty(payload)) {
                    editView = this.attachmentPostEditView;
                    if (editView != null) {
                        editView.setMerchantCard(post, visible);
                    }
                }

                editView = this.attachmentPostEditView;
                if (editView != null) {
                    editView.initialiseCard(post);
                }
            } else {
                Logger.d("else");
                this.container.removeAllViews();
                Context context = this.getContext();
                this.attachmentPostEditView = new AttachmentPostEditView(context, post, visible);
                this.container.setTag(R.string.in_edit);
                this.container.addView(this.attachmentPostEditView);
            }
        } else if (!post.isInSync() && ObjectHelper.isEmpty(post.getTranscodeStatus()) || ObjectHelper.isEmpty(post.getAttachments())) {
            // Objects.equals treats a null tag as a mismatch, so the first post bound always
            // builds a new card.
            if (this.standardPostCard == null || this.container.getChildCount() <= 0 || !Objects.equals(this.container.getTag(), R.string.completed)) {
                this.container.removeAllViews();
                Context context = this.getContext();
                standardCard = new StandardPostCardView(context, null);
                this.standardPostCard = standardCard;
                standardCard.setMerchantCard(post, visible);
                this.container.setTag(R.string.completed);
                this.container.addView(this.standardPostCard);
            } else if (!ObjectHelper.isEmpty(payload)) {
                BasePostCardView basePostCard = (BasePostCardView) this.standardPostCard;
                if (basePostCard != null) {
                    basePostCard.updatePostByPayload(post, payload, visible);
                }
            } else {
                standardCard = this.standardPostCard;
                if (standardCard != null) {
                    standardCard.setMerchantCard(post, visible);
                }
            }
        } else if (this.postInProgress != null && this.container.getChildCount() > 0 && Objects.equals(this.container.getTag(), R.string.inprogress)) {
            BasePostCardUploadInProgress inProgressCard = (BasePostCardUploadInProgress) this.postInProgress;
            if (inProgressCard != null) {
                inProgressCard.initialiseCard(post);
            }
        } else {
            this.container.removeAllViews();
            Context context = this.getContext();
            this.postInProgress = new UploadInProgressPostCard(context, post);
            this.container.setTag(R.string.inprogress);
            this.container.addView(this.postInProgress);
        }

    }
}
