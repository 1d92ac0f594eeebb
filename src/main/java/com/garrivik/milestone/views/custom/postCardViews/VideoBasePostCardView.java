package com.garrivik.milestone.views.custom.postCardViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;

/**
 * This view holds the card that shows a video post.
 * <p>
 *     It can be a {@link VideoPostCardView}
 *     or a {@link UploadInProgressPostCard} or a {@link AttachmentPostEditView}
 * </p>
 */
public class VideoBasePostCardView extends FrameLayout {

    /**
     * The single slot for the shown card. Its tag (in_edit, completed or inprogress) tells which
     * card it holds.
     */
    private FrameLayout container;

    private UploadInProgressPostCard uploadInProgressPostCard = null;

    private VideoPostCardView videoPostCardView = null;

    private AttachmentPostEditView attachmentPostEditView = null;

    public VideoBasePostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    private void initialiseView() {
        LayoutInflater.from(getContext()).inflate(R.layout.feed_base_container, this);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = findViewById(R.id.flContainer);
    }

    /**
     *  Expands the post if it is collapsed.
     * @see VideoPostCardView#removeFeedListInfo()
     */
    public void removeFeedListInfo() {
        // Expands the text before clearing the feed-list info. Fields are not cleared when the
        // container changes, so the card may no longer be shown.
        if (videoPostCardView != null) {
            videoPostCardView.showCompleteText();
            videoPostCardView.removeFeedListInfo();
        }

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
     *              - the {@link #attachmentPostEditView} in {@link #container} tagged {@link R.string#in_edit} is reused:
     *                  without a payload {@link AttachmentPostEditView#setMerchantCard(Post, boolean)} is called first,
     *                  then {@link AttachmentPostEditView#initialiseCard(Post)}
     *              - else a new {@link AttachmentPostEditView} is added to {@link #container}
     * </p>
     * <p>
     *     else if the post is not in sync and has no transcode status:
     *              - the {@link #videoPostCardView} in {@link #container} tagged {@link R.string#completed} is reused:
     *                  with a payload it is updated by {@link BasePostCardView#updatePostByPayload(Post, Object, boolean)},
     *                  otherwise by {@link VideoPostCardView#setMerchantCard(Post, boolean)}
     *              - else a new {@link VideoPostCardView} is added to {@link #container} with tag {@link R.string#completed}
     *     otherwise,
     *              - the {@link #uploadInProgressPostCard} in {@link #container} tagged {@link R.string#inprogress} is updated
     *                  using {@link UploadInProgressPostCard#initialiseCard(Post)}
     *              - else a new {@link UploadInProgressPostCard} is added to {@link #container} with tag {@link R.string#inprogress}
     * </p>
     */
    public void setCardValues(Post post, Object payload, boolean visible) {
        if (post.isEdit()) {
            // The order of these checks matters. getTag() is reached only once a card field is
            // set, and every branch that sets a field also sets the tag, so it is not null here.
            if (attachmentPostEditView != null && container.getChildCount() > 0 && container.getTag().equals(R.string.in_edit)) {
                Logger.d( "if");
                // With a payload only initialiseCard runs; without one, setMerchantCard runs
                // first.
                if (!ObjectHelper.isEmpty(payload)) {
                    attachmentPostEditView.initialiseCard(post);
                } else {
                    attachmentPostEditView.setMerchantCard(post, visible);
                    attachmentPostEditView.initialiseCard(post);
                }
            } else {
                Logger.d("else");
                container.removeAllViews();
                attachmentPostEditView = new AttachmentPostEditView(getContext(), post, visible);
                container.setTag(R.string.in_edit);
                container.addView(attachmentPostEditView);
            }
        } else if (!post.isInSync() && ObjectHelper.isEmpty(post.getTranscodeStatus())) {
            if (videoPostCardView != null && container.getChildCount() > 0 && container.getTag().equals(R.string.completed)) {
                if (!ObjectHelper.isEmpty(payload)) {
                    videoPostCardView.updatePostByPayload(post, payload, visible);
                } else {
                    videoPostCardView.setMerchantCard(post, visible);
                }
            } else {
                // Emptying the container before adding keeps exactly one card in it, which the
                // child-count check relies on.
                container.removeAllViews();
                videoPostCardView = new VideoPostCardView(getContext(), post, visible);
                container.setTag(R.string.completed);
                container.addView(videoPostCardView);
            }
        } else if (uploadInProgressPostCard != null && container.getChildCount() > 0 && container.getTag().equals(R.string.inprogress)) {
            uploadInProgressPostCard.initialiseCard(post);
        } else {
            container.removeAllViews();
            uploadInProgressPostCard = new UploadInProgressPostCard(getContext(), post);
            container.setTag(R.string.inprogress);
            container.addView(uploadInProgressPostCard);
        }
    }
}
