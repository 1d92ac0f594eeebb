/*
 * Reports a whole post as spam: reportSpam stores the type, puts the post id into the shared
 * request and sends it as a feed report. Deleting by id goes to the activity feed store.
 */
package com.garrivik.milestone.home.feedslist.report;

import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.models.Post;

public class FeedSpamReporter extends BaseSpamReporter {

    public FeedSpamReporter(Post currentPost) {
        super(currentPost);
    }

    @Override
    public void reportSpam(String type) {
        setType(type);
        // currentPost must not be null here, because its id is read without a check.
        getReportSpamRequest().set_post(currentPost.get_id());
        reportFeedSpam();
    }

    @Override
    void deletePostFromDb(String postId) {
        ActivityFeedUtil.getInstance().deletePostFromDb(postId);
    }
}
