/*
 * Mutable holder that pairs a like request with the post it targets and a flag for the like state.
 * Every field can be replaced after construction through its setter.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.NewLike;

public class LikePostDetailEvent {
    NewLike newLike;
    Post post;
    /**
     * Package-private like the other two fields, so code in the same package can read or write it
     * without the accessors.
     */
    boolean isliked;

    public LikePostDetailEvent(NewLike newLike, Post post, boolean isliked) {
        this.newLike = newLike;
        this.post = post;
        this.isliked = isliked;
    }

    public NewLike getNewLike() {
        return newLike;
    }

    public Post getPost() {
        return post;
    }

    public boolean isIsliked() {
        return isliked;
    }

    public void setIsliked(boolean isliked) {
        this.isliked = isliked;
    }

    public void setNewLike(NewLike newLike) {
        this.newLike = newLike;
    }

    public void setPost(Post post) {
        this.post = post;
    }

}
