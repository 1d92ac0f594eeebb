/*
 * Mutable holder linking a post id to a views count. Both fields come from the constructor and
 * stay replaceable through setters.
 */
package com.garrivik.milestone.home.groups.events;

public final class ViewsUpdatedEvent {

    private String postId;

    /**
     * Not checked, so negative values pass through unchanged.
     */
    private int viewsCount;

    public final String getPostId() {
        return this.postId;
    }

    public final void setPostId(String postId) {
        this.postId = postId;
    }

    public final int getViewsCount() {
        return this.viewsCount;
    }

    public final void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public ViewsUpdatedEvent(String postId, int viewsCount) {
        this.postId = postId;
        this.viewsCount = viewsCount;
    }
}
