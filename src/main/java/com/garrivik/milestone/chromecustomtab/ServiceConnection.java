package com.garrivik.milestone.chromecustomtab;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Custom Tabs service connection which forwards the connection events to a weakly held callback.
 */
public class ServiceConnection extends CustomTabsServiceConnection {
    /**
     * Held weakly so this connection does not keep the callback alive.
     */
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    /**
     * Function called when service connected
     *
     * @param name
     * @param customTabsClient
     */
    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient customTabsClient) {
        // The callback may already be collected; the event is then dropped without notice.
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceConnected(customTabsClient);
        }
    }

    /**
     * Function called when service disconnected
     *
     * @param componentName
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceDisconnected();
        }
    }
}
