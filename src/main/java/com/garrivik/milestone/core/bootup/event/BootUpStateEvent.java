/*
 * Carries one boot-up step as an integer action code, optionally with a title, detail text and
 * URL, in a mutable value holder. Codes 0 to 12 are defined as constants, but the class never
 * checks that a given action is one of them.
 */
package com.garrivik.milestone.core.bootup.event;

import com.garrivik.milestone.utils.LogField;

public class BootUpStateEvent {
    public static final int ACTION_SOCKET_CONNECTED = 0;
    public static final int ACTION_LOCATION_FETCHED = 1;
    public static final int ACTION_USER_UPDATED = 2;
    public static final int ACTION_USER_FETCHED = 3;
    public static final int ACTION_SPOT_FETCHED = 4;
    public static final int ACTION_APP_CONFIG_FETCHED = 5;
    public static final int ACTION_ENTERPRISE_CHANNEL_FETCHED = 6;
    public static final int ACTION_LOAD_USER_REGISTRATION = 7;
    public static final int ACTION_LOAD_EMAIL_REGISTRATION = 8;
    public static final int ACTION_LOAD_MOBILE_REGISTRATION = 9;
    public static final int ACTION_LOAD_PENDING_VERIFICATION = 10;
    public static final int ACTION_LOAD_SPOT_HOME = 11;
    public static final int ACTION_CHANNELS_UNVERIFIED = 12;
    /**
     * Only this field carries the LogField annotation; the three string fields do not.
     */
    @LogField
    int action;
    String title;
    String detail;
    String url;

    /**
     * Leaves title, detail and url null, so code that reads them from a code-only event must
     * handle null.
     */
    public BootUpStateEvent(int action)
    {
        this.action = action;
    }

    public BootUpStateEvent(int action, String title, String detail, String url)
    {
        this.action = action;
        this.title = title;
        this.detail = detail;
        this.url = url;
    }

    public int getAction() {
        return action;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
