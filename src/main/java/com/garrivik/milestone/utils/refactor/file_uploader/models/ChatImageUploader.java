/*
 * Finishes a chat message send once its files are uploaded. It parses the stored request JSON into
 * a ChatGenericRequest and drops the matching offline entry. It then rebuilds the attachment list
 * from hosted GIFs plus the freshly uploaded attachments and passes the message to ChatService.
 * The single instance is created lazily under a class lock.
 */
package com.garrivik.milestone.utils.refactor.file_uploader.models;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.chat.ChatService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.ChatGenericRequest;

import java.util.ArrayList;
import java.util.List;

public class ChatImageUploader implements FileUploadType {

    private static volatile ChatImageUploader mInstance;

    private ChatImageUploader() {

    }

    /**
     * The unlocked outer check skips the lock once the instance exists, the inner check stops two
     * racing threads from each constructing one, and volatile makes sure other threads see a fully
     * built object.
     */
    public static ChatImageUploader getInstance() {
        if (mInstance == null) {
            synchronized (ChatImageUploader.class) {
                if (mInstance == null) {
                    mInstance = new ChatImageUploader();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void sendRequest(FileUploaderModel fileUploaderModel) {

        ObjectMapper mapper = new ObjectMapper();
        ChatGenericRequest request =
                JsonParseUtils.getGson().fromJson(fileUploaderModel.getRequest(), ChatGenericRequest.class);
        // The offline copy is keyed by the message's own _id, and it is removed before the chat
        // request is issued.
        OfflineRequestUtil.getInstance().deleteOfflineRequest(request.get_id());
        List<Attachment> attachmentList = new ArrayList<>();

        if (request.getAttachments() != null && !request.getAttachments().isEmpty()) {
            //look for Gifs
            for (Attachment a : request.getAttachments()) {
                // Only GIFs whose URL contains "http" are carried over, so local files in the
                // request are not sent. For example, [remote GIF, local JPEG] keeps just the
                // remote GIF.
                if ("image/gif".equalsIgnoreCase(a.getMimeType())
                        && a.getUrl().contains("http")) {
                    attachmentList.add(a);
                }
            }
        }

        // Uploaded attachments are appended after the kept GIFs, so the final order is hosted GIFs
        // first and then new uploads.
        if (fileUploaderModel.getAttachmentList() != null) {
            attachmentList.addAll(fileUploaderModel.getAttachmentList());
        }
        request.setAttachments(attachmentList);
        //All set for upload
        ChatService.getInstance().chatTextRequest(request);
    }

}
