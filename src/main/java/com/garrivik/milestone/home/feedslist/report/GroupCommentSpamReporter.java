/*
 * Sends a comment spam report through the feed API's group comment endpoint. The base comment
 * reporter builds the request and adds the group id when the post carries one. Deleting by id goes
 * to the activity feed store.
 */
package com.garrivik.milestone.home.feedslist.report;

import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.models.Post;

public class GroupCommentSpamReporter extends BaseCommentSpamReporter {

    public GroupCommentSpamReporter(Post currentPost, String commentId) {
        super(currentPost, commentId);
    }

    @Override
    void reportCommentSpam() {
        FeedApiService.getInstance().reportCommentInGroup(getReportSpamRequest());
    }

    @Override
    void deletePostFromDb(String postId) {
        ActivityFeedUtil.getInstance().deletePostFromDb(postId);
    }
}
