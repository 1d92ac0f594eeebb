/*
 * Gives one lazily created shared instance, and getPost marks each given post with the feed type
 * "feedTypeActivity" and returns that same object.
 */
package com.garrivik.milestone.core.feed;

import com.garrivik.milestone.models.Post;

/**
 * Helper class to provide activity feed specific utils.
 */
public class ActivityFeedUtil extends BaseFeedUtil {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ActivityFeedUtil mInstance = null;

    public static ActivityFeedUtil getInstance() {
        if (mInstance == null) {
            synchronized (ActivityFeedUtil.class) {
                if (mInstance == null) {
                    mInstance = new ActivityFeedUtil();
                }
            }
        }
        return mInstance;
    }

    private ActivityFeedUtil() {

    }

    @Override
    public Post getPost(Post post) {
        post.setFeedType("feedTypeActivity");
        return post;
    }
}
