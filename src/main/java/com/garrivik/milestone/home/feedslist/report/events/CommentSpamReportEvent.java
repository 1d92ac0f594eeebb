/*
 * An event for a spam report on a comment; it carries the post that holds the comment.
 */
package com.garrivik.milestone.home.feedslist.report.events;

import com.garrivik.milestone.models.Post;

public class CommentSpamReportEvent extends BaseSpamReporterEvent {

    public CommentSpamReportEvent(Post currentPost) {
        super(currentPost);
    }
}
