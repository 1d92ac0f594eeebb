package com.garrivik.milestone.home.feedslist.state_manager;

public class FeedListStateManagerFactory {

    /**
     * Returns the feed list state manager for the given feed list type.
     */
    public static FeedListStateManager getType(final int state) {
        // Any value other than GROUP_FEED_LIST, including unknown codes, gets the activity feed
        // manager.
        switch (state) {
            case FeedListStateManager.GROUP_FEED_LIST:
                return GroupFeedListStateManager.getInstance();
            case FeedListStateManager.ACTIVITY_FEED_LIST:
                return ActivityFeedListStateManager.getInstance();
            default:
                return ActivityFeedListStateManager.getInstance();
        }
    }

}
