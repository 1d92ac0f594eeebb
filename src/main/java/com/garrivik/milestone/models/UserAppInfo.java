/*
 * Collects an app's id and name with the spot and user it was used by. The class has setters only,
 * and each field stays null until it is set.
 */
package com.garrivik.milestone.models;

/**
 * The user and spot a survey app was used in.
 */
public class UserAppInfo {
    private String appId;
    private String appName;
    private String channelId;
    private String userEmail;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
