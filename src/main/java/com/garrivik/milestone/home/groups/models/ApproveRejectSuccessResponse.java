/*
 * Gson-mapped record of one successful approve or reject entry. Every field is bound to a JSON key
 * by SerializedName, and the group, channel, approver and user references arrive as plain strings
 * rather than nested objects.
 */
package com.garrivik.milestone.home.groups.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class ApproveRejectSuccessResponse {
    /**
     * The __v key maps to a boxed Long, so it stays null when absent instead of defaulting to
     * zero.
     */
    @SerializedName("__v")
    private Long v;
    @SerializedName("_group")
    private String group;
    @SerializedName("_id")
    private String id;
    @SerializedName("token")
    private String token;
    @SerializedName("status")
    private String status;
    /**
     * Gson turns this into a java.util.Date, so the value must match the date format the Gson
     * instance accepts.
     */
    @SerializedName("modifiedAt")
    private Date modifiedAt;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("deleted")
    private boolean deleted;
    @SerializedName("_channel")
    private String channel;
    @SerializedName("_approvedBy")
    private String approvedBy;
    /**
     * Holds a string here, while ApprovalMember maps the same _user key to a NewUser object.
     */
    @SerializedName("_user")
    private String user;

    public final Long getV() {
        return this.v;
    }

    public final void setV(Long v) {
        this.v = v;
    }

    public final String getGroup() {
        return this.group;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final Date getModifiedAt() {
        return this.modifiedAt;
    }

    public final void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public final boolean getDeleted() {
        return this.deleted;
    }

    public final void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getApprovedBy() {
        return this.approvedBy;
    }

    public final void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public final String getUser() {
        return this.user;
    }

    public final void setUser(String user) {
        this.user = user;
    }

}
