/*
 * Carries a name plus a comment index and a reply index. The name starts empty, and -1 in either
 * index means no position has been set.
 */
package com.garrivik.milestone.models;

import com.garrivik.milestone.utils.LogField;

public final class CommentReplyPayload {

    @LogField
    private String name = "";

    @LogField
    private int commentIndex = -1;

    @LogField
    private int replyIndex = -1;

    public final int getCommentIndex() {
        return this.commentIndex;
    }

    public final String getName() {
        return this.name;
    }

    public final int getReplyIndex() {
        return this.replyIndex;
    }

    public final void setCommentIndex(int commentIndex) {
        this.commentIndex = commentIndex;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setReplyIndex(int replyIndex) {
        this.replyIndex = replyIndex;
    }

    @Override
    public String toString() {
        // Prints all three fields in name=value form, with the name in quotes.
        return "CommentReplyPayload(name='" + this.name + "', commentIndex=" + this.commentIndex + ", replyIndex=" + this.replyIndex + ")";
    }
}
