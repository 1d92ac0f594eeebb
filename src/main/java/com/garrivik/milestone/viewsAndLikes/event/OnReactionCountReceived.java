/*
 * Wraps a ReactionCount payload in a distinct event type; the constructor and setter store
 * whatever they are given, null included.
 */
package com.garrivik.milestone.viewsAndLikes.event;

import com.garrivik.milestone.viewsAndLikes.models.response.ReactionCount;

public class OnReactionCountReceived {

    ReactionCount reactionCount;

    public OnReactionCountReceived(ReactionCount reactionCount) {
        this.reactionCount = reactionCount;
    }

    public ReactionCount getReactionCount() {
        return reactionCount;
    }

    public void setReactionCount(ReactionCount reactionCount) {
        this.reactionCount = reactionCount;
    }

}
