/*
 * Bundles a post, a raw server response string, an attachment id and a delete URL into one mutable
 * value. The constructor reads only the delete URL from the BotPostControlData and keeps no
 * reference to that object, so later changes to it are not seen here.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.BotPostControlData;
import com.garrivik.milestone.models.Post;

/**
 * Bot post events for attachment deletion
 */

public class DeleteBotPostAttachment {
    private String deleteUrl;
    private Post post;
    private String serverResponseData;
    private String attachmentId;

    /**
     * data must be non-null because getDeleteUrl is called on it directly; the other arguments are
     * stored as given and may be null.
     */
    public DeleteBotPostAttachment(Post post, String serverResponseData, String attachmentId, BotPostControlData data) {
        this.post = post;
        this.deleteUrl = data.getDeleteUrl();
        this.serverResponseData = serverResponseData;
        this.attachmentId = attachmentId;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public Post getPost() {
        return post;
    }

    public String getServerResponseData() {
        return serverResponseData;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setServerResponseData(String serverResponseData) {
        this.serverResponseData = serverResponseData;
    }

    /**
     * Only deleteUrl and attachmentId are quoted in the output; post and serverResponseData are
     * printed without quotes.
     */
    @Override
    public String toString() {
        return "DeleteBotPostAttachment{" +
                "deleteUrl='" + deleteUrl + '\'' +
                ", post=" + post +
                ", serverResponseData=" + serverResponseData +
                ", attachmentId='" + attachmentId + '\'' +
                '}';
    }
}
