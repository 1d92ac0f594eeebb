/*
 * Hosts a document message sent by the current user in one frame container. The container holds
 * either an upload-progress child or a sent-document child, chosen by whether the chat is synched.
 * The container's tag records which kind it holds, as the inprogress or completed string resource
 * id. The tag and the stored child reference together let repeated setMerchantCard calls update
 * the existing child instead of rebuilding it.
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

import java.util.List;

public class SelfChatDocumentCard extends RelativeLayout {

    private FrameLayout container;
    private SelfAttachmentInProgressView attachmentInProgressView = null;
    private SelfChatDocumentSentView documentSentView = null;
    private boolean isGroupChat;
    private boolean isRepeat;

    public SelfChatDocumentCard(Context context, AttributeSet attrs, boolean isGroupChat, boolean isRepeat) {
        super(context, attrs);
        this.isGroupChat = isGroupChat;
        this.isRepeat = isRepeat;
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_base_container, this);
        container = findViewById(R.id.fl_container);
    }

    /**
     * action is compared only with "DELETE_CHAT". For a synched chat with a reusable sent view,
     * that action refreshes only the selection state and skips the full rebind.
     */
    public void setMerchantCard(Chats chats, List<Chats> allChatrmsgs, boolean showTimestamp, final Object action) {
        Logger.i(chats.get_id() + " : upload percent: " + chats.getUploadPercent());
        Logger.i("uploading: " + chats.isUploading() + " : isSynched " + chats.isSynched());

        if (!chats.isSynched()) {

            // The in-progress view is reused only when a reference exists, the container has
            // children and the tag matches. Otherwise the container is cleared, tagged and given a
            // new view, so switching from sent back to uploading rebuilds the child.
            if (attachmentInProgressView != null && container.getChildCount() > 0 && container.getTag().equals(R.string.inprogress)) {
                attachmentInProgressView.setUploadStatus(chats);
            } else {
                container.removeAllViews();

                attachmentInProgressView = new SelfAttachmentInProgressView(getContext(), chats,isRepeat);
                container.setTag(R.string.inprogress);
                container.addView(attachmentInProgressView);
                attachmentInProgressView.setUploadStatus(chats);

            }

        } else {

            if (chats.isSynched()) {
                if (documentSentView != null && container.getChildCount() > 0 && container.getTag().equals(R.string.completed)) {
                    if (!ObjectHelper.isEmpty(action) && action.equals("DELETE_CHAT")) {
                        documentSentView.showSelectedChat(chats);
                    } else {
                        documentSentView.setMerchantCard(chats, allChatrmsgs, showTimestamp);
                    }
                } else {
                    // The tag is set before the child is added, so the next binding of a synched
                    // chat finds the completed tag and updates this view in place.
                    container.removeAllViews();
                    documentSentView = new SelfChatDocumentSentView(getContext(), isGroupChat, isRepeat);
                    container.setTag(R.string.completed);
                    container.addView(documentSentView);
                    documentSentView.setMerchantCard(chats, allChatrmsgs, showTimestamp);
                }

            }
        }
    }
}
