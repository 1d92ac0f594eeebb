/*
 * Holds the ids for a like action: user, post, comment and channel. User and location are each
 * stored in two forms, and parentIdToExecuteFirst is also kept. It is a plain bean with no
 * validation, and every field stays null until its setter is called. Unknown JSON keys are ignored
 * on input.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LikeRequest {
    private String _id;
    /**
     * Package-private, unlike the other fields, so same-package code may set it without the
     * setter.
     */
    String parentIdToExecuteFirst;
    private String _user;
    /**
     * user and _user are separate fields with separate accessors, and setting one leaves the other
     * unchanged. The same holds for location and _location.
     */
    private String user;
    private String _post;
    private String _comment;
    private String _channel;
    private String _location;
    private String location;

    public String getLocation() {
        return location;
    }

    public String getParentIdToExecuteFirst() {
        return parentIdToExecuteFirst;
    }

    public String getUser() {
        return user;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_comment() {
        return _comment;
    }

    public String get_id() {
        return _id;
    }

    public String get_location() {
        return _location;
    }

    public String get_post() {
        return _post;
    }

    public String get_user() {
        return _user;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setParentIdToExecuteFirst(String parentIdToExecuteFirst) {
        this.parentIdToExecuteFirst = parentIdToExecuteFirst;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_comment(String _comment) {
        this._comment = _comment;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_location(String _location) {
        this._location = _location;
    }

    public void set_post(String _post) {
        this._post = _post;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        // Prints every field, including both user values and both location values, so each pair
        // can be compared.
        return "LikeRequest{" +
                "_id='" + _id + '\'' +
                ", _user='" + _user + '\'' +
                ", user='" + user + '\'' +
                ", _post='" + _post + '\'' +
                ", _comment='" + _comment + '\'' +
                ", _channel='" + _channel + '\'' +
                ", _location='" + _location + '\'' +
                ", location='" + location + '\'' +
                ", parentIdToExecuteFirst='" + parentIdToExecuteFirst + '\'' +
                '}';
    }
}
