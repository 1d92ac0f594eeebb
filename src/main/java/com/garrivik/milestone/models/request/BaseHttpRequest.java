package com.garrivik.milestone.models.request;

import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.utils.SCDeviceUtil;

import jd.c_2;

public class BaseHttpRequest {

    /**
     * Filled from SCDeviceUtil.getUserData() each time an instance is constructed, not when it is
     * used.
     */
    @c_2(value = "user_agent")
    private UserAgent userAgent = SCDeviceUtil.getUserData();

    /**
     * Starts true; call setGroupReq(false) to turn it off.
     */
    @c_2(value = "isGroupReq")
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
