package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.Objects;

/**
 * Hosts exactly one card at a time inside the container and picks its kind from the post's state.
 * The container tag records which kind is showing, so a rebind can reuse the current child or
 * replace it.
 */
public final class FileBasePostCardView extends FrameLayout {

    private final FrameLayout container;
    private FilePostCardView filePostCardView;
    private AttachmentPostEditView attachmentPostEditView;
    private UploadInProgressPostCard postCardInProgress;

    public FileBasePostCardView(final Context context) {
        super(context);
        initializeView();
        // This lookup must run after initializeView(), because the container only exists once the
        // layout has been inflated into this view.
        container = (FrameLayout) findViewById(R.id.flContainer);
    }

    /**
     * display the post card view
     *
     * @param post    post which we haves now to initialize into the view element.
     * @param payload payload list in which we might need to update the view
     */
    private void displayPostCard(final Post post, final Object payload, boolean isMerchantFeed) {
        // The existing file card is reused only if it exists, is attached and the tag says
        // "completed". Otherwise it is rebuilt, because the container may hold an edit or upload
        // card instead.
        if (filePostCardView != null && container.getChildCount() > 0 && Objects.equals(container.getTag(), R.string.completed)) {
            // A non-empty payload means a partial update. A null or empty payload re-binds the
            // whole card.
            if (!ObjectHelper.isEmpty(payload)) {
                if (filePostCardView != null) {
                    filePostCardView.updatePostByPayload(post, payload,isMerchantFeed);
                }
            } else {
                if (filePostCardView != null) {
                    filePostCardView.setMerchantCard(post,isMerchantFeed);
                }
            }
        } else {
            // The old child must be removed before the new card is added, so the container never
            // holds two cards.
            container.removeAllViews();
            filePostCardView = new FilePostCardView(getContext(), null);
            filePostCardView.setMerchantCard(post,isMerchantFeed);
            container.setTag(R.string.completed);
            container.addView(filePostCardView);
        }
    }

    /**
     * display the post card view in edit mode
     *
     * @param post    post which we haves now to initialize into the view element.
     * @param payload payload list in which we might need to update the view
     */
    private void displayPostEditCard(final Post post, final Object payload, boolean isMerchantFeed) {
        // Edit cards are reused under the same rule, keyed on the "in_edit" tag.
        if (attachmentPostEditView != null && container.getChildCount() > 0 && Objects.equals(container.getTag(), R.string.in_edit)) {
            if (!ObjectHelper.isEmpty(payload)) {
                if (attachmentPostEditView != null) {
                    attachmentPostEditView.initialiseCard(post);
                }
            } else {
                if (attachmentPostEditView != null) {
                    attachmentPostEditView.setMerchantCard(post,isMerchantFeed);
                }
                if (attachmentPostEditView != null) {
                    attachmentPostEditView.initialiseCard(post);
                }
            }
        } else {
            container.removeAllViews();
            // The constructor takes the post, so a new edit card gets no separate initialiseCard
            // call.
            attachmentPostEditView = new AttachmentPostEditView(getContext(), post, isMerchantFeed);
            container.setTag(R.string.in_edit);
            container.addView(attachmentPostEditView);
        }
    }

    /**
     * diplay the post in the synchronization card view
     *
     * @param post post to be notified.
     */
    private void displayPostUploadCard(final Post post) {
        if (postCardInProgress != null && container.getChildCount() > 0 && Objects.equals(container.getTag(), R.string.inprogress)) {
            if (postCardInProgress != null) {
                postCardInProgress.initialiseCard(post);
            }
        } else {
            container.removeAllViews();
            postCardInProgress = new UploadInProgressPostCard(getContext(), post);
            postCardInProgress.initialiseCard(post);
            container.setTag(R.string.inprogress);
            container.addView(postCardInProgress);
        }
    }

    /**
     * inflate the base post card view
     */
    private void initializeView() {
        LayoutInflater.from(getContext()).inflate(R.layout.feed_base_container, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * remove the extra fetures attached with the detail feed view
     */
    public void removeFeedListInfo() {
        // The text is expanded before the feed list extras are stripped.
        if (filePostCardView != null) {
            filePostCardView.showCompleteText();
        }
        if (filePostCardView != null) {
            filePostCardView.removeFeedListInfo();
        }
        if (attachmentPostEditView != null) {
            attachmentPostEditView.removeFeedListInfo();
        }
    }

    /**
     * set the initial values of the card
     *
     * @param post to which card related values are to be set
     * @param payload payload list in which we might need to update the view
     */
    public void setCardValues(final Post post, final Object payload, boolean isMerchantFeed) {
        // Edit mode takes priority over the sync state. Posts that are not in sync get the file
        // card, and posts that are in sync get the upload card.
        if (post.isEdit()) {
            displayPostEditCard(post, payload, isMerchantFeed);
        } else if (!post.isInSync()) {
            displayPostCard(post, payload,isMerchantFeed);
        } else {
            displayPostUploadCard(post);
        }
    }
}
