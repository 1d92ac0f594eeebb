/*
 * An event for a spam report on a post in the feed; it carries that post.
 */
package com.garrivik.milestone.home.feedslist.report.events;

import com.garrivik.milestone.models.Post;

public class FeedSpamReportEvent extends BaseSpamReporterEvent {


    public FeedSpamReportEvent(Post currentPost) {
        super(currentPost);
    }
}
