/*
 * Immutable event of four strings, each stored by the constructor and returned unchanged by its
 * getter; none is checked for null or empty.
 */
package com.garrivik.milestone.translate.events;

/**
 * Asks to show a post, comment or reply in its original language again.
 */
public class ReloadPostEvent {
    private final String postId;
    private final String commentId;
    private final String parentId;
    private final String source;

    /**
     * All four parameters are Strings, so swapped arguments still compile; keep the post, comment,
     * parent, source order.
     */
    public ReloadPostEvent(String postId, String commentId, String parentId, String source) {
        this.postId = postId;
        this.commentId = commentId;
        this.parentId = parentId;
        this.source = source;
    }

    public String getPostId() {
        return postId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSource() {
        return source;
    }
}
