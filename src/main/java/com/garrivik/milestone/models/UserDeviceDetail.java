package com.garrivik.milestone.models;

import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.utils.LogField;

import jd.c_2;

public final class UserDeviceDetail {
    @c_2("userAgent")
    private UserAgent userAgent;

    @LogField
    @c_2("currentDevice")
    private boolean currentDevice;

    @LogField
    @c_2("_id")
    private String id;

    /**
     * A primitive field, so it is false when the key is absent.
     */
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
