/*
 * Sends a create-post or edit-post request once its media has uploaded. sendRequest parses the
 * stored JSON into a PostCreateRequest and keeps only attachments already on the network. It
 * appends the uploaded ones, deletes the offline copy by the post's _id, and routes to editPost,
 * createGroupPost or createPost. When that succeeds, it removes the pending entry from
 * FileUploadUtils. Any exception along the way is logged as a warning.
 * updateAttachmentsForEditPost merges attachments from the image path list into an existing
 * request. The singleton is created lazily with double-checked locking.
 */
package com.garrivik.milestone.utils.refactor.file_uploader.models;

import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garrivik.milestone.core.OfflineRequestUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.request.ImageFilePaths;
import com.garrivik.milestone.models.request.PostCreateRequest;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.refactor.file_uploader.FileUploadUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedImageUploader implements FileUploadType {

    private static volatile FeedImageUploader mInstance;

    private FeedImageUploader() {

    }

    /**
     * The outer check avoids locking once the instance exists, and the synchronized inner check
     * builds it exactly once.
     */
    public static FeedImageUploader getInstance() {
        if (mInstance == null) {
            synchronized (FeedImageUploader.class) {
                if (mInstance == null) {
                    mInstance = new FeedImageUploader();
                }
            }
        }
        return mInstance;
    }

    /**
     * Check the post is group or not
     *
     * @param mPostCreateRequest
     * @return true if the post belongs to a group
     */
    private boolean isGroupPost(PostCreateRequest mPostCreateRequest) {
        // A group post is one whose group id is neither null nor empty. For example, "" counts as
        // a normal feed post.
        return mPostCreateRequest.get_group() != null
                && !mPostCreateRequest.get_group().isEmpty();
    }

    /**
     * Is edit post.
     *
     * @param mPostCreateRequest
     * @return true if the request edits an existing post
     */
    private boolean isEditPost(PostCreateRequest mPostCreateRequest) {
        return mPostCreateRequest.isEdit();
    }

    /**
     * Update the media attachments for edit post
     *
     * @param postCreateRequest - {@link PostCreateRequest}
     * @param fileUploaderModel - {@link FileUploaderModel}
     */
    private void updateAttachmentsForEditPost(PostCreateRequest postCreateRequest,
                                              FileUploaderModel fileUploaderModel) {
        if (postCreateRequest == null || fileUploaderModel == null) {
            return;
        }
        if (postCreateRequest.getAttachments() == null) {
            postCreateRequest.setAttachments(new ArrayList<>());
        }
        // Without an image path list, the method only makes sure the attachment list is non-null.
        if (fileUploaderModel.getImageFilePathsList() != null) {
            /*Add the already uploaded file to the request, also add the newly uploaded file to
            the request */
            for (int i = 0; i < fileUploaderModel.getImageFilePathsList().size(); i++) {
                // Get attachment
                ImageFilePaths imageFilePaths = fileUploaderModel.getImageFilePathsList().get(i);
                Attachment attachment = imageFilePaths.getAttachment();
                if (attachment != null &&
                        NetworkUtils.isNetworkUri(Uri.parse(attachment.getUrl()))) {
                    // Add attachment, if the request doesn't already contain the attachment
                    if (!postCreateRequest.getAttachments().contains(attachment)) {
                        // Each network-hosted attachment not already present is inserted at index
                        // 0, so later entries end up in front. For example, paths with attachments
                        // [A, B] on an empty request give [B, A]. Whether an entry is already
                        // present depends on Attachment's equals.
                        postCreateRequest.getAttachments().add(0, attachment);
                    }
                }
            }
        }
    }

    @Override
    public void sendRequest(FileUploaderModel fileUploaderModel) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            PostCreateRequest postCreateRequest =
                    JsonParseUtils.getGson().fromJson(fileUploaderModel.getRequest(), PostCreateRequest.class);

            // Network-hosted attachments are kept first and uploads come after them. For example,
            // [remote X, local Y] with uploads [Z] becomes [X, Z].
            List<Attachment> attachments = new ArrayList<>();

            if (postCreateRequest.getAttachments() != null && !postCreateRequest.getAttachments().isEmpty()) {
                //keep attachments that are already on the network
                for (Attachment a : postCreateRequest.getAttachments()) {
                    if (NetworkUtils.isNetworkUri(Uri.parse(a.getUrl()))) {
                        attachments.add(a);
                    }
                }
            }

            if (fileUploaderModel.getAttachmentList() != null) {
                attachments.addAll(fileUploaderModel.getAttachmentList());
            }

            postCreateRequest.setAttachments(attachments);

            // The offline copy is deleted only after the attachments are rebuilt, and before the
            // network call.
            OfflineRequestUtil.getInstance().deleteOfflineRequest(postCreateRequest.get_id());

            IFeedService feedService = FeedApiService.getInstance();
            // An edit always goes to editPost, whether or not it is a group post. Only a new post
            // uses the group check to pick createGroupPost or createPost.
            if (isGroupPost(postCreateRequest)) {
                if (isEditPost(postCreateRequest)) {
                    feedService.editPost(postCreateRequest);
                } else {
                    feedService.createGroupPost(postCreateRequest);
                }
            } else {
                if (isEditPost(postCreateRequest)) {
                    feedService.editPost(postCreateRequest);
                } else {
                    feedService.createPost(postCreateRequest);
                }
            }
            //Request handed over, hence removeRequest from offline queue
            FileUploadUtils.getInstance().removeRequest(fileUploaderModel.getUniqueId());
        } catch (Exception exception) {
            // When an exception is thrown, the removeRequest call is never reached, so the pending
            // entry stays with FileUploadUtils.
            SCLogsManager.getSCLogger().logWarn(exception);
        }
    }
}
