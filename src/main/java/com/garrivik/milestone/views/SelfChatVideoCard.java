/*
 * Shows one outgoing video message by keeping a single child in a frame container: an
 * upload-progress view while the chat is not yet synched, and a sent-video view once it is. The
 * container's tag records which kind of child is installed, so binding the same kind again only
 * updates that child instead of rebuilding it. The two constructor flags are handed to each child
 * when it is created.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;

/**
 * Custom relative layout to display a self chat video cell view
 */

public class SelfChatVideoCard extends RelativeLayout {

    /**
     * Filled from the inflated base layout; it holds at most one child because every rebuild
     * clears it before adding.
     */
    private FrameLayout container;
    RelativeLayout mRootLayout;
    boolean isGroupChat, isRepeat;


    /**
     * Cached children. A cached view is reused only while the container tag still marks its kind,
     * so a reference left over after a switch is not rebound.
     */
    private SelfAttachmentInProgressView attachmentInProgressView = null;
    private SelfChatVideoSentView chatVideoSentView = null;

    public SelfChatVideoCard(Context context, AttributeSet attrs, boolean isGroupChat, boolean isRepeat) {
        super(context, attrs);
        this.isGroupChat = isGroupChat;
        this.isRepeat = isRepeat;
        init();

    }

    /**
     * Method to init the self chat video card
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_base_container, this);
        container = findViewById(R.id.fl_container);
    }

    /**
     * Reuse needs a cached child, a non-empty container and a matching tag; otherwise the
     * container is cleared, tagged, filled with a new child, and that child is bound. For example,
     * when a chat goes from uploading to synched, the tag still marks in-progress, so the sent
     * view is built fresh.
     */
    public void setMerchantCard(Chats chats, boolean showTimeStamp, Object action) {
        Logger.i(chats.get_id() + " : upload percent: " + chats.getUploadPercent());
        Logger.i("uploading: " + chats.isUploading() + " : isSynched " + chats.isSynched());
        Logger.i(" transcode status: " + chats.getTranscodeStatus());
        Logger.i("is retry transcode: " + chats.isRetryTranscode());
        if (!chats.isSynched()) {
            if (attachmentInProgressView != null && container.getChildCount() > 0 && container.getTag().equals(R.string.inprogress)) {
                attachmentInProgressView.setUploadStatus(chats);
            } else {
                container.removeAllViews();
                attachmentInProgressView = new SelfAttachmentInProgressView(getContext(), chats, isRepeat);
                container.setTag(R.string.inprogress);
                container.addView(attachmentInProgressView);
                attachmentInProgressView.setUploadStatus(chats);
            }

        } else if (chats.isSynched()) {

            if (chatVideoSentView != null && container.getChildCount() > 0 && container.getTag().equals(R.string.completed)) {
                // A DELETE_CHAT action only refreshes the selection highlight instead of rebinding
                // the whole card.
                if (!ObjectHelper.isEmpty(action) && action.equals("DELETE_CHAT")) {
                    chatVideoSentView.showSelectedChat(chats);
                } else {
                    chatVideoSentView.setMerchantCard(chats, showTimeStamp);
                }

            } else {
                container.removeAllViews();
                chatVideoSentView = new SelfChatVideoSentView(getContext(), isGroupChat, isRepeat);
                container.setTag(R.string.completed);
                container.addView(chatVideoSentView);
                chatVideoSentView.setMerchantCard(chats, showTimeStamp);
            }

        }

    }

}
