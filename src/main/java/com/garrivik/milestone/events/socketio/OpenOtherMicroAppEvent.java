/*
 * Final class holding a name and a URL string as a pair. Both can be reassigned through final
 * setters, and the class cannot be subclassed.
 */
package com.garrivik.milestone.events.socketio;

public final class OpenOtherMicroAppEvent {
    private String microAppName;
    /**
     * Kept as a plain String; no parsing or format check happens here.
     */
    private String microAppUrl;

    public OpenOtherMicroAppEvent(String microAppName, String microAppUrl) {
        this.microAppName = microAppName;
        this.microAppUrl = microAppUrl;
    }

    public final String getMicroAppName() {
        return this.microAppName;
    }

    public final String getMicroAppUrl() {
        return this.microAppUrl;
    }

    public final void setMicroAppName(String microAppName) {
        this.microAppName = microAppName;
    }

    public final void setMicroAppUrl(String microAppUrl) {
        this.microAppUrl = microAppUrl;
    }
}
