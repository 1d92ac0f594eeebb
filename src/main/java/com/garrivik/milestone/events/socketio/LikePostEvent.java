/*
 * Mutable holder for a like request plus a boolean state flag, without the post object that the
 * detail variant also carries.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.request.NewLike;

public class LikePostEvent {
    NewLike like;
    /**
     * Package-private, so besides isLiked and setIsLiked, same-package code can touch it directly.
     */
    boolean isLiked;

    public LikePostEvent(NewLike like,boolean isLiked) {
        this.like = like;
        this.isLiked = isLiked;
    }

    public NewLike getLike() {
        return like;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public void setLike(NewLike like) {
        this.like = like;
    }

}
