/*
 * Holds the identifiers for fetching comments (user, post, parent, channel, case and process) plus
 * a CommentOptionRequest with paging options. It is a plain bean without Parcelable support,
 * filled through setters. Unknown JSON keys are skipped on input.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCommentRequest {
    private String _user;
    private String _post;
    private String _parent;
    private String _channel;
    /**
     * Stays null unless setOptions is called; toString then prints "options=null".
     */
    private CommentOptionRequest options;
    /**
     * caseId and processId carry SerializedName annotations naming underscore-prefixed keys. The other fields
     * already have underscore-prefixed names.
     */
    @SerializedName("_case")
    private String caseId;
    @SerializedName("_process")
    private String processId;


    public String getCaseId() {
        return caseId;
    }

    public CommentOptionRequest getOptions() {
        return options;
    }

    public String getProcessId() {
        return processId;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_parent() {
        return _parent;
    }

    public String get_post() {
        return _post;
    }

    public String get_user() {
        return _user;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setOptions(CommentOptionRequest options) {
        this.options = options;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_parent(String _parent) {
        this._parent = _parent;
    }

    public void set_post(String _post) {
        this._post = _post;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        // Lists options first and then the ids in declaration order, wrapping each string value in
        // single quotes.
        return "GetCommentRequest{" +
                "options=" + options +
                ", _user='" + _user + '\'' +
                ", _post='" + _post + '\'' +
                ", _parent='" + _parent + '\'' +
                ", _channel='" + _channel + '\'' +
                ", caseId='" + caseId + '\'' +
                ", processId='" + processId + '\'' +
                '}';
    }
}
