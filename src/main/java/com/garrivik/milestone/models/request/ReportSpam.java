/*
 * Carries a spam report that refers to a post, a comment, a channel, a group and a location, with
 * a getter and setter for each field and a toString that prints all eleven. Jackson can bind it
 * from JSON and skips any property the class does not declare. Three fields, _id, _type and
 * commentOptions, carry the project's LogField annotation.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.CommentOptions;
import com.garrivik.milestone.utils.LogField;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportSpam {

    @LogField
    String _id;
    /**
     * All fields are package-private, so code in the same package can assign them directly as well
     * as through the setters.
     */
    String _user;
    String _post;
    String _comment;
    String _channel;
    @LogField
    String _type;
    /**
     * _location and location are separate values, each with its own accessor pair, and neither is
     * derived from the other.
     */
    String _location;

    String location;

    /**
     * This class only stores, returns and prints this value.
     */
    String parentIdToExecuteFirst;

    public String getLocation() {
        return location;
    }

    public String getParentIdToExecuteFirst() {
        return parentIdToExecuteFirst;
    }

    /**
     * Jackson binds fields by JSON name, so placing this declaration between methods has no effect
     * on how it is read.
     */
    String _group;
    @LogField
    CommentOptions commentOptions;

    public CommentOptions getCommentOptions() {
        return commentOptions;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_comment() {
        return _comment;
    }

    public String get_group() {
        return _group;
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

    public String get_type() {
        return _type;
    }

    public String get_user() {
        return _user;
    }

    public void setCommentOptions(CommentOptions commentOptions) {
        this.commentOptions = commentOptions;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setParentIdToExecuteFirst(String parentIdToExecuteFirst) {
        this.parentIdToExecuteFirst = parentIdToExecuteFirst;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_comment(String _comment) {
        this._comment = _comment;
    }

    public void set_group(String _group) {
        this._group = _group;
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

    public void set_type(String _type) {
        this._type = _type;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    /**
     * A null field prints as the word null inside the quotes, for example _post='null'.
     */
    @Override
    public String toString() {
        return "ReportSpam{" +
                "_id='" + _id + '\'' +
                ", _user='" + _user + '\'' +
                ", _post='" + _post + '\'' +
                ", _comment='" + _comment + '\'' +
                ", _channel='" + _channel + '\'' +
                ", _type='" + _type + '\'' +
                ", _location='" + _location + '\'' +
                ", location='" + location + '\'' +
                ", parentIdToExecuteFirst='" + parentIdToExecuteFirst + '\'' +
                ", _group='" + _group + '\'' +
                ", commentOptions=" + commentOptions +
                '}';
    }
}
