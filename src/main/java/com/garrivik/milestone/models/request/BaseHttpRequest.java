/*
 * Base body for HTTP requests that Gson serializes, adding a user_agent object and an isGroupReq
 * flag to each subclass.
 */
package com.garrivik.milestone.models.request;

import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.utils.SCDeviceUtil;

import com.google.gson.annotations.SerializedName;

public class BaseHttpRequest {

    /**
     * Filled from SCDeviceUtil.getUserData() each time an instance is constructed, before any
     * subclass constructor body runs.
     */
    @SerializedName(value = "user_agent")
    private UserAgent userAgent = SCDeviceUtil.getUserData();

    @SerializedName(value = "isGroupReq")
    private boolean isGroupReq = true;

    public final UserAgent getUserAgent() {
        return userAgent;
    }

    public final boolean isGroupReq() {
        return isGroupReq;
    }

    public final void setGroupReq(boolean isGroupReq) {
        this.isGroupReq = isGroupReq;
    }

    public final void setUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
    }
}
