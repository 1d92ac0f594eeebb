/*
 * Carries a page of NewComment objects with a count and a page number. count and pageNumber have
 * no setters, so only a constructor fixes them; only the comment list can be replaced later.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.NewComment;

import java.util.List;

public class GetCommentListEvent {
    private int count = 0;
    private int pageNumber = 0;
    private List<NewComment> commentList;

    /**
     * The two-argument form pins pageNumber to 0, the same value the field initializer already
     * gives.
     */
    public GetCommentListEvent(int count, List<NewComment> commentList) {
        this.count = count;
        this.pageNumber = 0; //For default purpose
        this.commentList = commentList;
    }

    public GetCommentListEvent(int count, int pageNumber, List<NewComment> commentList) {
        this.count = count;
        this.pageNumber = pageNumber;
        this.commentList = commentList;
    }

    public List<NewComment> getCommentList() {
        return commentList;
    }

    public int getCount() {
        return count;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setCommentList(List<NewComment> commentList) {
        this.commentList = commentList;
    }
}
