/*
 * Holds one page-size setting, feedPageSize, which reads as 0 until it is set.
 */
package com.garrivik.milestone.models;

import com.garrivik.milestone.utils.LogField;

public class CommentOptions {

    @LogField
    private int feedPageSize;

    public int getFeedPageSize() {
        return feedPageSize;
    }

    public void setFeedPageSize(int feedPageSize) {
        this.feedPageSize = feedPageSize;
    }

    @Override
    public String toString() {
        return "CommentOptions{" +
                "feedPageSize='" + feedPageSize + '\'' +
                '}';
    }
}
