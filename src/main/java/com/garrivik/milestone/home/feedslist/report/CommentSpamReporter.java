/*
 * Sends a comment spam report through the feed API's plain comment endpoint and deletes posts from
 * the activity feed store by id. The comment id can be read or replaced after construction, up
 * until reportSpam copies it into the request.
 */
package com.garrivik.milestone.home.feedslist.report;

import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.models.Post;

public class CommentSpamReporter extends BaseCommentSpamReporter {


    public CommentSpamReporter(Post currentPost, String commentId) {
        super(currentPost, commentId);
    }


    public String getCommentId() {
        return commentId;
    }

    @Override
    void reportCommentSpam() {
        FeedApiService.getInstance().reportComment(getReportSpamRequest());
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    void deletePostFromDb(String postId) {
        ActivityFeedUtil.getInstance().deletePostFromDb(postId);
    }
}
