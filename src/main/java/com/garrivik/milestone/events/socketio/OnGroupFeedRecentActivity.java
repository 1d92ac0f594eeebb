/*
 * Carries a post together with a flag telling the receiver whether a count should change.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;

public class OnGroupFeedRecentActivity {
    /**
     * Set only by the constructor; unlike post it has no setter, so it cannot change after
     * construction.
     */
    private boolean needToUpdateCount;
    Post post;

    public OnGroupFeedRecentActivity(Post post, boolean needToUpdateCount) {
        this.post = post;
        this.needToUpdateCount = needToUpdateCount;
    }

    public Post getPost() {
        return post;
    }

    public boolean isNeedToUpdateCount() {
        return needToUpdateCount;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
