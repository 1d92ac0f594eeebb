package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.ActivityFeed;

/**
 * Pairs an activity feed with a start id string; neither field has a setter.
 */
public class UserAlertEvent {

    private ActivityFeed activityFeed;
    private String startId;

    public UserAlertEvent(ActivityFeed activityFeed, String lastActivityFeedPostId) {
        this.activityFeed = activityFeed;
        // The parameter lastActivityFeedPostId is stored as startId, so getStartId returns that
        // last post id.
        this.startId = lastActivityFeedPostId;
    }

    public ActivityFeed getActivityFeed() {
        return activityFeed;
    }

    public String getStartId() {
        return startId;
    }

}
