/*
 * Immutable event of five strings set once by the constructor and returned unchanged by the
 * getters; none is validated, so null or empty ids pass through.
 */
package com.garrivik.milestone.translate.events;

/**
 * Posted when a post, comment, reply or chat was translated into target.
 */
public class TranslateSuccessEvent {
    private final String postId;
    private final String commentId;
    private final String replyId;
    private final String chatId;
    private final String target;

    /**
     * Order is post, comment, reply, chat, then target; all are Strings, so a swapped pair
     * compiles without error.
     */
    public TranslateSuccessEvent(String postId, String commentId, String replyId, String chatId, String target) {
        this.postId = postId;
        this.commentId = commentId;
        this.replyId = replyId;
        this.chatId = chatId;
        this.target = target;
    }

    public String getPostId() {
        return postId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getTarget() {
        return target;
    }
}
