/*
 * The contract every reporter follows: send a report of a given type, expose the reported post,
 * and return a post list with the report applied.
 */
package com.garrivik.milestone.home.feedslist.report;

import com.garrivik.milestone.models.Post;

import java.util.List;

public interface ISpamReporter {

    /**
     * Post reporting type
     */
    void reportSpam(String reportType);

    Post getPost();

    List<Post> reportSpam(List<Post> postsRequiringSpamReport);
}
