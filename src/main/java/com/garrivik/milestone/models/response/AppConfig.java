package com.garrivik.milestone.models.response;

/**
 * Login and logout urls of the enterprise app.
 */
public class AppConfig {
    private String loginUrl;
    private String logoutUrl;

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }
}
