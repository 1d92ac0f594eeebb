package com.garrivik.milestone.events.httpevent;

/**
 * Carries the web app list fetched after the user session was refreshed.
 */
public class GetWebAppListRefreshUserSessionEvent {
    private final String result;

    public GetWebAppListRefreshUserSessionEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
