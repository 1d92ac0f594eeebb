/*
 * Gson-mapped page of pending approval members with a count alongside the list.
 */
package com.garrivik.milestone.home.groups.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PendingApprovalMembersResponse {
    @SerializedName("data")
    private List<ApprovalMember> data;
    @SerializedName("count")
    private Integer count = 0;

    public final Integer getCount() {
        return this.count;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final List<ApprovalMember> getData() {
        return this.data;
    }

    public final void setData(List<ApprovalMember> data) {
        this.data = data;
    }

}
