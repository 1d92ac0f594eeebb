/*
 * Gson-mapped record of one device entry for a user: its user agent, whether it is the current
 * device, and its id, which is read from the JSON key _id.
 */
package com.garrivik.milestone.models;

import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.utils.LogField;

import com.google.gson.annotations.SerializedName;

public final class UserDeviceDetail {
    @SerializedName("userAgent")
    private UserAgent userAgent;

    @LogField
    @SerializedName("currentDevice")
    private boolean currentDevice;

    @LogField
    @SerializedName("_id")
    private String id;

    public final boolean getCurrentDevice() {
        return this.currentDevice;
    }

    public final String getId() {
        return this.id;
    }

    public final UserAgent getUserAgent() {
        return this.userAgent;
    }

    public final void setCurrentDevice(boolean currentDevice) {
        this.currentDevice = currentDevice;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
    }
}
