/*
 * Pairs a Post with an attachment id string. Both are set in the constructor and can be swapped
 * later through setters, and neither is checked for null.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.Post;

public class UpdatePostOnRetry {
    Post post;
    String attachmentId;

    public UpdatePostOnRetry(Post post, String attachmentId) {
        this.post = post;
        this.attachmentId = attachmentId;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public Post getPost() {
        return post;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
