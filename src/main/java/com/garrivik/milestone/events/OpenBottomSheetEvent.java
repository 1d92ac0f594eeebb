/*
 * Copies the upload URL, upload key and delete URL out of a BotPostControlData and pairs them with
 * a post. Receivers get plain string fields instead of the control object.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.BotPostControlData;
import com.garrivik.milestone.models.Post;

/**
 * Event for bottom sheet upload controls of bot image posts
 */

public class OpenBottomSheetEvent {
    private String uploadUrl;
    private String uploadKey;
    private String deleteUrl;
    private Post post;

    /**
     * data must be non-null. Its three getters are read once here, so later changes to data do not
     * reach this event.
     */
    public OpenBottomSheetEvent(BotPostControlData data, Post post) {
        this.uploadUrl = data.getUploadUrl();
        this.uploadKey = data.getUploadKey();
        this.deleteUrl = data.getDeleteUrl();
        this.post = post;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public Post getPost() {
        return post;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

}
