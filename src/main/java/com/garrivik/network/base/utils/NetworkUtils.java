/*
 * Singleton that forwards socket and network connectivity checks to the static methods of the
 * same-named class in the milestone utils package.
 */
package com.garrivik.network.base.utils;

public final class NetworkUtils {

    public static final NetworkUtils INSTANCE = new NetworkUtils();

    private NetworkUtils() {
    }

    public final boolean isSocketConnected() {
        return com.garrivik.milestone.utils.NetworkUtils.isSocketConnected();
    }

    public final boolean isNetworkConnected() {
        return com.garrivik.milestone.utils.NetworkUtils.isNetworkConnected();
    }

}
