/*
 * Hosts an image message sent by the current user in one frame container. The container holds an
 * upload-progress child or a sent-image child, and its tag records which kind it holds so later
 * bindings can update that child in place. A chat with exactly one attachment of type
 * image_preview, in any letter case, always gets a new in-progress view in preview mode. Its tag
 * is cleared so the next binding rebuilds the child. For other chats, a null action also forces
 * the in-progress view to be rebuilt, while "DELETE_CHAT" on a reusable sent view refreshes only
 * the selection state.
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

public class SelfChatImageCard extends RelativeLayout {

    private FrameLayout container;
    private SelfAttachmentInProgressView attachmentInProgressView = null;
    private SelfChatImageSentView imageSentView = null;
    private boolean isGroupChat;
    private boolean isRepeat;

    public SelfChatImageCard(Context context, AttributeSet attrs, boolean isGroupChat, boolean isRepeat) {
        super(context, attrs);
        this.isGroupChat = isGroupChat;
        this.isRepeat = isRepeat;
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_base_container, this);
        container = findViewById(R.id.fl_container);
    }

    public void setMerchantCard(Chats chats, List<Chats> allChatrmsgs, boolean showTimestamp, final Object action) {
        Logger.i(chats.get_id() + " : upload percent: " + chats.getUploadPercent());
        Logger.i("uploading: " + chats.isUploading() + " : isSynched " + chats.isSynched());

        // This requires a non-null attachment list and a non-null type on the first attachment;
        // null values throw here, since nothing catches them.
        if(chats.getAttachments().size()==1 && chats.getAttachments().get(0).getType().equalsIgnoreCase("image_preview")){
            container.removeAllViews();
            attachmentInProgressView = new SelfAttachmentInProgressView(getContext(), chats,isRepeat);
            container.addView(attachmentInProgressView);
            // An empty string equals neither tag id, so the next binding cannot reuse this preview
            // view and always builds a new one.
            container.setTag("");
            attachmentInProgressView.setImagePreviewUploadUI();
        }else{
            if (!chats.isSynched()) {
                // Dropping the reference with a null action makes the reuse check fail, so a fresh
                // in-progress view is built and bound. A non-null action lets an existing one just
                // update its upload status.
                if (action == null) {
                    attachmentInProgressView = null;
                }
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
                    // Reuse needs the stored sent view, a non-empty container and the completed
                    // tag; any other state clears the container and builds a new sent view.
                    if (imageSentView != null && container.getChildCount() > 0 && container.getTag().equals(R.string.completed)) {
                        if (!ObjectHelper.isEmpty(action) && action.equals("DELETE_CHAT")) {
                            imageSentView.showSelectedChat(chats);
                        } else {
                            imageSentView.setMerchantCard(chats, allChatrmsgs, showTimestamp);
                        }
                    } else {
                        container.removeAllViews();
                        imageSentView = new SelfChatImageSentView(getContext(), isGroupChat, isRepeat);
                        container.setTag(R.string.completed);
                        container.addView(imageSentView);
                        imageSentView.setMerchantCard(chats, allChatrmsgs, showTimestamp);
                    }

                }
            }
        }


    }
}
