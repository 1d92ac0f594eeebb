/*
 * Carries the data used to create or edit a comment: text, attachments, template data, and the ids
 * of post, parent, user, channel, group and location, plus edit and paused-upload flags. Each new
 * instance gets its own _id from a fresh BSON ObjectId, so an id exists as soon as the object is
 * built, and set_id can replace it. Jackson ignores unknown keys. Gson annotations send caseId
 * under _case and processId under _process.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.TemplateData;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.bson.types.ObjectId;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentCreateRequest {
    /**
     * Set to true when the upload has been paused.
     */
    private boolean isUploadPaused = false;
    private boolean isEdit;
    private List<Attachment> attachments;
    /**
     * The SerializedName annotation maps this field to the key _case instead of its Java name.
     */
    @SerializedName("_case")
    private String caseId;
    /**
     * location and _location are separate fields, and Gson writes each under its own name.
     */
    private String location;
    private TemplateData templateData;
    private String _channel;
    private String user;
    private String text;
    private String _post;
    private String _parent;
    private String _user;
    private String _location;
    private String _group;
    /**
     * Each construction creates a new ObjectId, so two instances never share a default id. Its
     * string form is 24 hex characters.
     */
    private String _id = new ObjectId().toString();
    String parentIdToExecuteFirst;
    /**
     * Sent under the key _process by Gson. toString leaves out both this field and caseId.
     */
    @SerializedName("_process")
    private String processId;

    @Override
    public String toString() {
        // The two booleans are quoted like strings, for example isEdit='false'.
        return "CommentCreateRequest{" +
                "_id='" + _id + '\'' +
                ", _user='" + _user + '\'' +
                ", _post='" + _post + '\'' +
                ", _parent='" + _parent + '\'' +
                ", text='" + text + '\'' +
                ", _channel='" + _channel + '\'' +
                ", attachments='" + attachments + '\'' +
                ", user='" + user + '\'' +
                ", _location='" + _location + '\'' +
                ", location='" + location + '\'' +
                ", parentIdToExecuteFirst='" + parentIdToExecuteFirst + '\'' +
                ", _group='" + _group + '\'' +
                ", isEdit='" + isEdit + '\'' +
                ", isUploadPaused='" + isUploadPaused + '\'' +
                ", templateData='" + templateData + '\'' +
                '}';
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getLocation() {
        return location;
    }

    public String getParentIdToExecuteFirst() {
        return parentIdToExecuteFirst;
    }

    public String getProcessId() {
        return processId;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    public String getText() {
        return text;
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

    public String get_parent() {
        return _parent;
    }

    public String get_post() {
        return _post;
    }

    public String get_user() {
        return _user;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isUploadPaused() {
        return isUploadPaused;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setParentIdToExecuteFirst(String parentIdToExecuteFirst) {
        this.parentIdToExecuteFirst = parentIdToExecuteFirst;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUploadPaused(boolean uploadPaused) {
        isUploadPaused = uploadPaused;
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

    /**
     * Replaces the generated ObjectId value; passing null leaves the request without an id.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_location(String _location) {
        this._location = _location;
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
}
