package com.garrivik.milestone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.network.socket.SocketConnectionManager;

/**
 * Connectivity checks. The network counts as up when the active network is connected and the
 * connectivity monitor has not reported a status other than 100 (connected); before its first
 * report (status 0) only the active network decides.
 */
public final class NetworkUtils {

    private static volatile int networkConnectionStatus;

    private NetworkUtils() {
    }

    public static void setNetworkConnectionStatus(int connectionStatus) {
        networkConnectionStatus = connectionStatus;
    }

    public static boolean isNetworkConnected() {
        if (networkConnectionStatus != 0 && networkConnectionStatus != 100) return false;
        NetworkInfo info = getActiveNetwork(AppHolder.getContext());
        return info != null && info.isConnected();
    }

    public static boolean isSocketConnected() {
        return SocketConnectionManager.getInstance().isSocketConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileDataConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True for http and https uris, false for local files and content uris.
     */
    public static boolean isNetworkUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
