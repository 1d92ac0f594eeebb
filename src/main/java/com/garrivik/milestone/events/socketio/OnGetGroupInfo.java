/*
 * Carries either a group or a recent post, depending on which constructor is called. The field
 * that constructor skips stays null until its setter is used.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.response.Groups;

public class OnGetGroupInfo {

    Groups mGroups;
    Post recentPost;

    /**
     * Leaves mGroups null.
     */
    public OnGetGroupInfo(Post recentPost) {
        this.recentPost = recentPost;
    }

    public Groups getGroups() {
        return mGroups;
    }

    public Post getRecentPost() {
        return recentPost;
    }

    public void setGroups(Groups mGroups) {
        this.mGroups = mGroups;
    }

    public void setRecentPost(Post recentPost) {
        this.recentPost = recentPost;
    }

    /**
     * Leaves recentPost null.
     */
    public OnGetGroupInfo(Groups mGroups) {
        this.mGroups = mGroups;
    }

}
