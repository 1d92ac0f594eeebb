/*
 * Holds a post id and a channel id, both strings, set by the constructor and replaceable through
 * setters.
 */
package com.garrivik.milestone.events;

/**
 * Event received when Post Branch was activated upon link click
 */
public class OpenPostViaBranchLink {
    private String postId;
    private String channelId;

    /**
     * The post id comes first and the channel id second; both are stored without checks.
     */
    public OpenPostViaBranchLink(String postId, String channelId) {
        this.postId = postId;
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPostId() {
        return postId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
