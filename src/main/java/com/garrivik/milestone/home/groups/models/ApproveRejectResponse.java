/*
 * Gson-mapped approve/reject result split into a list of success entries and a list of failure
 * entries, so one response can carry both outcomes.
 */
package com.garrivik.milestone.home.groups.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ApproveRejectResponse {

    /**
     * Stays null when the JSON lacks this key, since no default is assigned; check before
     * iterating either list.
     */
    @SerializedName("successResult")
    private List<ApproveRejectSuccessResponse> successResult;

    @SerializedName("failureResult")
    private List<ApproveRejectFailureResponse> failureResult;

    public final List<ApproveRejectSuccessResponse> getSuccessResult() {
        return this.successResult;
    }

    public final void setSuccessResult(List<ApproveRejectSuccessResponse> successResult) {
        this.successResult = successResult;
    }

    public final List<ApproveRejectFailureResponse> getFailureResult() {
        return this.failureResult;
    }

    public final void setFailureResult(List<ApproveRejectFailureResponse> failureResult) {
        this.failureResult = failureResult;
    }

}
