/*
 * Sends a create-comment or edit-comment request once its attachments have uploaded. sendRequest
 * parses the stored JSON into a CommentCreateRequest and deletes the offline copy by the comment's
 * _id. It then branches on isEdit. An edit clears selected template fields, merges network-hosted
 * attachments with the new uploads and calls editComment. A create keeps hosted GIFs plus the
 * uploads and calls createComment. The singleton lives in mInstance and is reached through the
 * static Companion object, which performs double-checked locking on the class.
 */
package com.garrivik.milestone.utils.refactor.file_uploader.models;

import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.models.request.CommentCreateRequest;
import com.garrivik.milestone.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommentAttachmentUploader implements FileUploadType<FileUploaderModel> {

    /**
     * Sets the primary, secondary, CC'd-user and status parts of the template data to null so the
     * edit request carries none of them. A request or template that is null is left alone.
     */
    private void clearIgnoreFieldsInTemplateData(CommentCreateRequest commentCreateRequest) {
        if (commentCreateRequest != null
                && commentCreateRequest.getTemplateData() != null) {
            TemplateData templateData = commentCreateRequest.getTemplateData();
            templateData.setPrimaryData(null);
            templateData.setSecondaryData(null);
            templateData.setUsersCCed(null);
            templateData.setStatusData(null);
        }
    }

    /**
     * Update the media attachments for edit comment
     *
     * @param commentCreateRequest - {@link CommentCreateRequest}
     * @param fileUploaderModel    - {@link FileUploaderModel}
     */
    private void updateAttachmentsForEditComment(CommentCreateRequest commentCreateRequest,
                                                 FileUploaderModel fileUploaderModel) {
        // Works on the request in place. Null inputs return early, and a null attachment list is
        // replaced by an empty one so the size call below cannot fail.
        if (commentCreateRequest == null || fileUploaderModel == null) {
            return;
        }
        if (commentCreateRequest.getAttachments() == null) {
            commentCreateRequest.setAttachments(new ArrayList<>());
        }
        List<Attachment> attachments = new ArrayList<Attachment>();
        // The merge runs only when the model has an image file path list. Without one, the request
        // keeps whatever attachments it already had.
        if (fileUploaderModel.getImageFilePathsList() != null) {
            /*Add the already uploaded file to the request, also add the newly uploaded file to
            the request */
            int attachmentSize = commentCreateRequest.getAttachments().size();
            // Keeps existing attachments whose URL NetworkUtils.isNetworkUri accepts and then
            // appends the uploads. For example, [remote A, local B] with uploads [C] becomes [A,
            // C].
            for (int arrPos = 0; arrPos < attachmentSize; arrPos++) {
                Attachment attachment = commentCreateRequest.getAttachments().get(arrPos);
                if (attachment != null && NetworkUtils.isNetworkUri(Uri.parse(attachment.getUrl()))) {
                    attachments.add(attachment);
                }
            }
            if (fileUploaderModel.getAttachmentList() != null &&
                    fileUploaderModel.getAttachmentList().size() > 0) {
                attachments.addAll(fileUploaderModel.getAttachmentList());
            }
            commentCreateRequest.setAttachments(attachments);
        }
    }

    /**
     * Send request to create/ edit comment
     *
     * @param fileUploaderModel - {@link FileUploaderModel}
     */
    @Override
    public void sendRequest(FileUploaderModel fileUploaderModel) {
        ObjectMapper mapper = new ObjectMapper();
        CommentCreateRequest commentCreateRequest = JsonParseUtils.getGson()
                .fromJson(fileUploaderModel.getRequest(), CommentCreateRequest.class);
        // The offline copy is deleted before the edit or create call is made.
        OfflineRequestUtil.getInstance().deleteOfflineRequest(commentCreateRequest.get_id());
        FeedApiService feedApiService = FeedApiService.getInstance();
        // Edits go through clearIgnoreFieldsInTemplateData and then
        // updateAttachmentsForEditComment, in that order, before editComment sends the request.
        if (commentCreateRequest.isEdit()) {
            //Edit comment
            clearIgnoreFieldsInTemplateData(commentCreateRequest);
            updateAttachmentsForEditComment(commentCreateRequest, fileUploaderModel);
            feedApiService.editComment(commentCreateRequest);
        } else {
            // Create comment, keeping only already hosted gifs
            List<Attachment> attachments = new ArrayList<Attachment>();
            // An empty list is put in place when there is none, so the loop below runs zero times
            // instead of failing.
            if (commentCreateRequest.getAttachments() == null) {
                commentCreateRequest.setAttachments(new ArrayList<>());
            }
            for (Attachment attachment : commentCreateRequest.getAttachments()) {
                // Null entries and null URLs are skipped. Only entries with an image/gif MIME type
                // (any case) and a URL containing "http" survive. For example, [null, remote GIF,
                // local PNG] keeps one entry.
                if ("image/gif".equalsIgnoreCase(attachment == null ? null : attachment.getMimeType())
                        && attachment != null && attachment.getUrl() != null
                        && attachment.getUrl().contains("http")) {
                    attachments.add(attachment);
                }
            }

            // New uploads follow the kept GIFs. A null upload list simply adds nothing.
            if (fileUploaderModel.getAttachmentList() != null) {
                attachments.addAll(fileUploaderModel.getAttachmentList());
            }
            commentCreateRequest.setAttachments(attachments);
            feedApiService.createComment(commentCreateRequest);

        }
    }

    public static final CommentAttachmentUploader getInstance() {
        return Companion.getInstance();
    }

    private CommentAttachmentUploader() {
    }

    public static final class Companion {
        /**
         * The outer null check avoids locking after creation. The inner check under the class lock
         * ensures only one instance is built even when threads race.
         */
        public final CommentAttachmentUploader getInstance() {
            if (mInstance == null) {
                synchronized (CommentAttachmentUploader.class) {
                    if (mInstance == null) {
                        mInstance = new CommentAttachmentUploader();
                    }
                }
            }
            return mInstance;
        }

        private Companion() {
        }
    }

    private static volatile CommentAttachmentUploader mInstance;
    /**
     * Created when the class initializes, so the static getInstance can delegate to it on every
     * call.
     */
    public static final CommentAttachmentUploader.Companion Companion = new CommentAttachmentUploader.Companion();
}
