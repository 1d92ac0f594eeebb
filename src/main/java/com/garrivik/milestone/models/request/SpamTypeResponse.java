/*
 * Maps a spam type record read from JSON with Jackson, keeping its id, name, description,
 * timestamps, deleted flag and __v, and ignoring any property the class does not declare.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.utils.LogField;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpamTypeResponse {

    /**
     * The dates bind to java.util.Date, so the JSON must use a form Jackson's Date deserializer
     * accepts, such as epoch milliseconds or an ISO-8601 string.
     */
    Date createdAt;
    /**
     * Boolean rather than boolean, so a missing deleted property stays null instead of false, and
     * callers must check for null before unboxing.
     */
    Boolean deleted;
    String description;
    Date modifiedAt;
    @LogField
    String _id;
    String name;
    String __v;

    public Date getCreatedAt() {
        return createdAt;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getDescription() {
        return description;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public String get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set__v(String __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
