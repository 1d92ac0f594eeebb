/*
 * Holds a comment as returned by the server: text, attachments, template data, the author as a
 * NewUser, the parent Post, recent comments and likes, counters, flags, timestamps and ids. Gson
 * maps the keys _channel, _parent and _case onto channel, parent and caseId. The fields _user,
 * deleted, synced, _post, _comments, _likes and _id carry the LogField mark. Each getter and
 * setter only reads or writes its field.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.RecentPostComment;
import com.garrivik.milestone.models.RecentPostLike;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.utils.LogField;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Unknown JSON keys are ignored, so fields the server adds later do not break parsing. Fields
 * without SerializedName are matched by their Java names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentCreateResponse{
    @SerializedName("_channel")
    String channel;
    /**
     * Holds a full NewUser object, while the user field below is a plain String. The two arrive
     * under separate keys.
     */
    @LogField
    NewUser _user;
    String text;
    List<Attachment> attachments;
    TemplateData templateData;
    @LogField
    boolean deleted;
    @LogField
    boolean synced;
    @LogField
    Post _post;
    String user;
    @LogField
    private List<RecentPostComment> _comments;
    @LogField
    private List<RecentPostLike> _likes;
    /**
     * Counters are long. A key missing from the reply leaves the value at 0, which cannot be told
     * apart from a real zero count.
     */
    long reactions;
    long likes;
    long comments;
    @SerializedName("_parent")
    private String parent;
    /**
     * Read from the key isEdit. A missing key leaves it false, the same as an explicit false.
     */
    boolean isEdit;
    @SerializedName("_case")
    private String caseId;
    @LogField
    String _id;
    boolean isMarkedSpam;
    /**
     * Filled from the key __v; nothing in this class reads or checks the value.
     */
    int __v;
    /**
     * No date format is set in this class, so how the dates are parsed depends on how the Gson or
     * Jackson instance is configured.
     */
    Date createdAt;
    Date modifiedAt;

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getChannel() {
        return channel;
    }

    public long getComments() {
        return comments;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public long getLikes() {
        return likes;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public String getParent() {
        return parent;
    }

    public long getReactions() {
        return reactions;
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

    public int get__v() {
        return __v;
    }

    public List<RecentPostComment> get_comments() {
        return _comments;
    }

    public String get_id() {
        return _id;
    }

    public List<RecentPostLike> get_likes() {
        return _likes;
    }

    public Post get_post() {
        return _post;
    }

    public NewUser get_user() {
        return _user;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isMarkedSpam() {
        return isMarkedSpam;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setIsMarkedSpam(boolean markedSpam) {
        isMarkedSpam = markedSpam;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setReactions(long reactions) {
        this.reactions = reactions;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_comments(List<RecentPostComment> _comments) {
        this._comments = _comments;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_likes(List<RecentPostLike> _likes) {
        this._likes = _likes;
    }

    public void set_post(Post _post) {
        this._post = _post;
    }

    public void set_user(NewUser _user) {
        this._user = _user;
    }
}
