/*
 * Holds one fixed endpoint URL as a constant, with a single instance.
 */
package com.garrivik.network.base.constants;

public final class NetworkUrls {
    public static final String BRANCH_URL = "https://api2.branch.io/v1/url";
    public static final NetworkUrls INSTANCE = new NetworkUrls();

    private NetworkUrls() {
    }
}
