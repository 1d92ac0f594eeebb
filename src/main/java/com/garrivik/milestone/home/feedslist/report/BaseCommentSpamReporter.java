/*
 * Builds a spam report for one comment on a post and lets each subclass choose where it is sent.
 * reportSpam(String) fills the shared request with the type, the comment id, comment options and,
 * when it is known, the group id. It then calls reportCommentSpam.
 */
package com.garrivik.milestone.home.feedslist.report;

import com.garrivik.milestone.models.CommentOptions;
import com.garrivik.milestone.models.Post;

import java.util.List;

public abstract class BaseCommentSpamReporter extends BaseSpamReporter {
    public String commentId;

    public BaseCommentSpamReporter(Post currentPost, String commentId) {
        super(currentPost);
        this.commentId = commentId;
    }

    @Override
    public void reportSpam(String reportType) {
        // The type must be set before the request is first fetched, because the base class copies
        // the type into the request only when it creates it.
        setType(reportType);
        getReportSpamRequest().set_comment(commentId);
        CommentOptions commentOptions = new CommentOptions();
        commentOptions.setFeedPageSize(2);
        getReportSpamRequest().setCommentOptions(commentOptions);
        // The group id is copied only when both the group info and its id exist, so a post outside
        // a group sends no group.
        if (currentPost.getGroupInfo() != null && currentPost.getGroupInfo().get_id() != null) {
            getReportSpamRequest().set_group(currentPost.getGroupInfo().get_id());
        }
        reportCommentSpam();
    }

    abstract void reportCommentSpam();

    // Reporting a comment leaves the post list unchanged.
    @Override
    public List<Post> reportSpam(List<Post> postsRequiringSpamReport) {
        return postsRequiringSpamReport;
    }
}
