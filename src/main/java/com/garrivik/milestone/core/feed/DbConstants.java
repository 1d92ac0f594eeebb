/*
 * Shared column names used as match keys in feed database queries.
 */
package com.garrivik.milestone.core.feed;

public class DbConstants {

    public static final String POST_ID = "postId";
    public static final String COMMENT_ID = "commentId";
    public static final String BOT_POST_ID = "botPostId";

}
