/*
 * Holds the post that a spam report event refers to. The post can be read, and replaced through
 * the setter, after the event is created.
 */
package com.garrivik.milestone.home.feedslist.report.events;

import com.garrivik.milestone.models.Post;

/**
 * Class to represent a BaseSpamReporterEvent associated to a post
 */
public class BaseSpamReporterEvent {

    Post currentPost;

    public BaseSpamReporterEvent(Post currentPost) {
        this.currentPost = currentPost;
    }

    public Post getCurrentPost() {
        return currentPost;
    }

    public void setCurrentPost(Post currentPost) {
        this.currentPost = currentPost;
    }

}
