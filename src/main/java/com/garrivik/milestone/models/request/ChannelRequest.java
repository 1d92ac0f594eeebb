/*
 * Request body that pairs a user agent with a latitude and longitude, an ssid and the device time
 * zone offset.
 */
package com.garrivik.milestone.models.request;

import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.utils.GarriVikUtils;

public class ChannelRequest {

    UserAgent user_agent;
    /**
     * Coordinates are stored as given, with no range check.
     */
    double latitude;
    double longitude;
    String ssid;
    String tz;

    /**
     * The argument order puts ssid before latitude and longitude. tz is computed once here from
     * GarriVikUtils.findCurrentTimeZoneOffset() and stays fixed unless setTz is called, even if
     * the device zone changes later.
     */
    public ChannelRequest(UserAgent user_agent, String ssid, double latitude, double longitude) {
        this.user_agent = user_agent;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ssid = ssid;
        this.tz = GarriVikUtils.findCurrentTimeZoneOffset();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTz() {
        return tz;
    }

    public UserAgent getUser_agent() {
        return user_agent;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setUser_agent(UserAgent user_agent) {
        this.user_agent = user_agent;
    }
}
