/*
 * Holds an app-info reply made of an AppConfig, a tenant domain string and an _id, with plain
 * getters and setters that do no checks, so any of the three may be null.
 */
package com.garrivik.milestone.models.response;

import com.garrivik.milestone.utils.LogField;

public class AppInfoResponse {

    AppConfig config ;
    String tenantDomain ;
    @LogField
    String _id ;

    public AppConfig getConfig() {
        return config;
    }

    public String getTenantDomain() {
        return tenantDomain;
    }

    public String get_id() {
        return _id;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public void setTenantDomain(String tenantDomain) {
        this.tenantDomain = tenantDomain;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Prints _id first, then config through its own toString, then tenantDomain; null fields
     * appear as the text null.
     */
    @Override
    public String toString() {
        return "AppInfoResponse{" +
                "_id='" + _id + '\'' +
                ", config=" + config +
                ", tenantDomain='" + tenantDomain + '\'' +
                '}';
    }
}
