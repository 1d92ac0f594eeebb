/*
 * Carries the post, spot and user ids with one flag. The flag is true to turn comments off and
 * false to turn them on. Each id stays null until set.
 */
package com.garrivik.milestone.models.request;

/**
 * Request body that turns comments on a post off or on.
 */
public class EnableDisableCommentRequest {
    private String _post;
    /**
     * Defaults to false, so a request built without calling setDisableComment asks for comments to
     * be on.
     */
    private boolean disableComment;
    private String _channel;
    private String _user;

    public void set_post(String _post) {
        this._post = _post;
    }

    public void setDisableComment(boolean disableComment) {
        this.disableComment = disableComment;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_user(String _user) {
        this._user = _user;
    }
}
