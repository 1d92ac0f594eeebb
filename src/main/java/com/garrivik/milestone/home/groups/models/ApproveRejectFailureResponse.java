/*
 * Gson-mapped failure entry holding a user id and error text.
 */
package com.garrivik.milestone.home.groups.models;

import com.google.gson.annotations.SerializedName;

public final class ApproveRejectFailureResponse {

    /**
     * Read from the JSON key err, so the Java name differs from the wire name.
     */
    @SerializedName("err")
    private String errorMsg;
    @SerializedName("userId")
    private String userId;

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

}
