/*
 * Models a like record that holds nested Post and NewComment objects rather than their ids. It
 * also holds NewUser details, creation and modification dates, an integer __v, and synced and
 * deleted flags. The fields are package-private with plain accessors. It is not Parcelable, has no
 * toString, and skips unknown JSON keys when read.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.utils.LogField;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewLike {
    /**
     * Only _id, _post, _comment, synced and deleted carry LogField; the other fields have no such
     * annotation.
     */
    @LogField
    String _id;
    /**
     * _user and user are separate strings with their own accessors; writing one does not update
     * the other.
     */
    String _user;
    @LogField
    Post _post;
    @LogField
    NewComment _comment;
    String _channel;
    /**
     * The setters store the Date reference passed in. A caller that later changes that Date also
     * changes the value seen here.
     */
    Date createdAt;
    Date modifiedAt;
    String user;
    NewUser userDetails;
    /**
     * Defaults to 0 and is stored and returned unchanged by set__v and get__v.
     */
    int __v;
    @LogField
    boolean synced;
    @LogField
    boolean deleted;

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getUser() {
        return user;
    }

    public NewUser getUserDetails() {
        return userDetails;
    }

    public int get__v() {
        return __v;
    }

    public String get_channel() {
        return _channel;
    }

    public NewComment get_comment() {
        return _comment;
    }

    public String get_id() {
        return _id;
    }

    public Post get_post() {
        return _post;
    }

    public String get_user() {
        return _user;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserDetails(NewUser userDetails) {
        this.userDetails = userDetails;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_comment(NewComment _comment) {
        this._comment = _comment;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_post(Post _post) {
        this._post = _post;
    }

    public void set_user(String _user) {
        this._user = _user;
    }
}
