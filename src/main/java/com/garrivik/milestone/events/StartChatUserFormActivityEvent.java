/*
 * Bundles the data that a chat user form needs: a title, an action label, a bot API URL and a
 * Post. All four are set together in the constructor, each can be replaced later, and none is
 * checked for null.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.Post;

public class StartChatUserFormActivityEvent {
    private String title;
    private String actionLabel;
    private String botApiUrl;
    private Post post;

    public StartChatUserFormActivityEvent(String title, String actionLabel, String botApiUrl, Post post) {
        this.title = title;
        this.actionLabel = actionLabel;
        this.botApiUrl = botApiUrl;
        this.post = post;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public Post getPost() {
        return post;
    }

    public String getTitle() {
        return title;
    }

    /**
     * getUrl and setUrl read and write the botApiUrl field; only the accessor names differ from
     * the field name.
     */
    public String getUrl() {
        return botApiUrl;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String botApiUrl) {
        this.botApiUrl = botApiUrl;
    }
}
