package com.garrivik.milestone.events;

import com.garrivik.milestone.models.NewComment;

/**
 * Event to indicate report spam of comment to ui
 */
public class ReportSpamCommentEvent {
    private NewComment comment;

    public ReportSpamCommentEvent(NewComment comment) {
        this.comment = comment;
    }

    public NewComment getComment() {
        return comment;
    }

    public void setComment(NewComment comment) {
        this.comment = comment;
    }
}
