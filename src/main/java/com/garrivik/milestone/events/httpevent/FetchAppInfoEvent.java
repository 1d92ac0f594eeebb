/*
 * Wraps one AppInfoResponse in a mutable holder; the constructor sets it, and the getter and
 * setter read and replace that single field.
 */
package com.garrivik.milestone.events.httpevent;

import com.garrivik.milestone.models.response.AppInfoResponse;

public class FetchAppInfoEvent {
    AppInfoResponse appInfo;

    public FetchAppInfoEvent(AppInfoResponse appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfoResponse getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoResponse appInfo) {
        this.appInfo = appInfo;
    }
}
