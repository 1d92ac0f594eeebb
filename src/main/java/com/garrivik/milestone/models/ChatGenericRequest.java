/*
 * Carries an outgoing chat message or request: channel, location, user ids, text, target, group
 * flag and id, type, parent message id, attachments and target user ids. Jackson reads it and
 * skips unknown properties, and Gson maps the JSON key _parent onto parentMessageId. The
 * constructor gives each instance a new BSON ObjectId string as its _id, so separate requests
 * carry separate ids unless set_id replaces one. toString prints every field except _id and
 * parentMessageId.
 */
package com.garrivik.milestone.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.utils.LogField;

import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.bson.types.ObjectId;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatGenericRequest {

    // if the chat is enabled
    @LogField
    private boolean enable;

    // Identifier for unique chats
    @LogField
    private String _id;
    private String _channel;
    private String _location;
    private String _user;
    private String text;
    private String _target;

    // a chat is group chat or 1-1
    @LogField
    private boolean isGroup;
    private String type;
    private String user;

    /**
     * The JSON key is _parent, while Java code uses the longer field name.
     */
    @SerializedName("_parent")
    private String parentMessageId;

    // list of attachments
    @LogField
    private List<Attachment> attachments;

    /**
     * An array, not a List, so toString has to print it with Arrays.toString; plain concatenation
     * would show only the array's type and hash.
     */
    private String[] _targetUsers;

    private String _group;

    public ChatGenericRequest() {
        // ObjectId builds its value from a timestamp and a counter, and toString gives 24 hex
        // characters, so ids made in the same process don't repeat.
        this._id = new ObjectId().toString();
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getParentMessageId() {
        return parentMessageId;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String get_channel() {
        return _channel;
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

    public String get_target() {
        return _target;
    }

    public String[] get_targetUsers() {
        return _targetUsers;
    }

    public String get_user() {
        return _user;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Writes the isGroup field, which isGroup() reads; the setter's name has no "is" in it.
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setParentMessageId(String parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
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

    public void set_target(String _target) {
        this._target = _target;
    }

    public void set_targetUsers(String[] _targetUsers) {
        this._targetUsers = _targetUsers;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        // The boolean fields are printed inside quotes, like the strings, while _user is printed
        // without quotes.
        return "ChatGenericRequest{" +
                " _channel='" + _channel + '\'' +
                ", _location='" + _location + '\'' +
                ", _user=" + _user +
                ", text='" + text + '\'' +
                ", _target='" + _target + '\'' +
                ", isGroup='" + isGroup + '\'' +
                ", enable='" + enable + '\'' +
                ", type='" + type + '\'' +
                ", user='" + user + '\'' +
                ", attachments=" + attachments +
                ", _targetUsers=" + Arrays.toString(_targetUsers) +
                ", _group='" + _group + '\'' +
                '}';
    }
}
