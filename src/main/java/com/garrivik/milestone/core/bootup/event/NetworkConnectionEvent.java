/*
 * Wraps a single network status code, meant to be one of the four constants 0 to 3, for posting as
 * an event; the value is not validated.
 */
package com.garrivik.milestone.core.bootup.event;

public class NetworkConnectionEvent {
    public static final int ACTION_NO_NETWORK = 0;
    public static final int ACTION_NETWORK_CONNECTED = 1;
    public static final int ACTION_MOBILE_NETWORK_CONNECTED = 2;
    public static final int ACTION_WIFI_NETWORK_CONNECTED = 3;

    /**
     * The default of 0 matches ACTION_NO_NETWORK, but the only constructor always replaces it.
     */
    private int networkStatus = 0;

    public NetworkConnectionEvent(int networkStatus)
    {
        this.networkStatus = networkStatus;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }
}
