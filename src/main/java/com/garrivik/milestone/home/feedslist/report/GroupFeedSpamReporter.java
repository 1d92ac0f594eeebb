/*
 * Reports a post in a group as spam: reportSpam stores the type, adds the post id and the post's
 * group field to the shared request, and sends it as a feed report. Deleting by id goes to the
 * activity feed store.
 */
package com.garrivik.milestone.home.feedslist.report;

import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.models.Post;

public class GroupFeedSpamReporter extends BaseSpamReporter {

    public GroupFeedSpamReporter(Post currentPost) {
        super(currentPost);

    }

    @Override
    public void reportSpam(String type) {
        setType(type);
        getReportSpamRequest().set_post(currentPost.get_id());
        getReportSpamRequest().set_group(currentPost.get_group());
        reportFeedSpam();
    }

    @Override
    void deletePostFromDb(String postId) {
        ActivityFeedUtil.getInstance().deletePostFromDb(postId);
    }
}
