/*
 * Holds a group record: ids, creation and modification dates, an array of app ids, owner, channel,
 * name, image, description, security and status strings. The class only stores values and gives
 * them back through the accessors. Nothing here parses, validates or derives a value. toString
 * renders every field into one line.
 */
package com.garrivik.milestone.models.response;

import java.util.Arrays;
import java.util.Date;

public class UserGroupJoinLeave {
    private String _id;
    private Date modifiedAt;
    private Date createdAt;
    private String[] _apps;
    /**
     * Unlike the other fields, __v has package access, so other classes in this package can read
     * or write it directly as well as through get__v and set__v.
     */
    int __v;
    private boolean deleted;
    private String name;
    private String image;
    private String description;
    private String _channel;
    private String _owner;
    private String security;
    private String status;


    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public String getSecurity() {
        return security;
    }

    public String getStatus() {
        return status;
    }

    public int get__v() {
        return __v;
    }

    /**
     * Returns the same array reference that set_apps stored, not a copy. Changing its elements
     * changes this object's state.
     */
    public String[] get_apps() {
        return _apps;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_id() {
        return _id;
    }

    public String get_owner() {
        return _owner;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_apps(String[] _apps) {
        this._apps = _apps;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_owner(String _owner) {
        this._owner = _owner;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'. The _apps array
     * goes through Arrays.toString, so its elements print, for example [a, b], rather than the
     * array's type and hash, and a null array prints as null.
     */
    @Override
    public String toString() {
        return "UserGroupJoinLeave{" +
                "_id='" + _id + '\'' +
                ", modifiedAt=" + modifiedAt +
                ", createdAt=" + createdAt +
                ", _apps=" + Arrays.toString(_apps) +
                ", __v=" + __v +
                ", deleted=" + deleted +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", description='" + description + '\'' +
                ", _channel='" + _channel + '\'' +
                ", _owner='" + _owner + '\'' +
                ", security='" + security + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
