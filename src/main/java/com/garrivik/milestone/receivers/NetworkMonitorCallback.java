/*
 * Reacts to connectivity status reports from the Nonet monitor, acting only when the status
 * differs from the last one seen. On a change it first sends a synchronous local broadcast
 * carrying a "connected" flag, then clears cached GET requests, posts bus events and starts the
 * socket connection with the application's socket and boot-up event holders. A status of 100
 * counts as connected, after which Wi-Fi and then mobile data are checked to post a more specific
 * event. Any other status posts disconnection events instead.
 */
package com.garrivik.milestone.receivers;

import android.content.Intent;
import android.os.Bundle;

import com.keiferstone.nonet.Monitor;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.GarriVikApplication;
import com.garrivik.milestone.core.bootup.event.NetworkConnectionEvent;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.network.socket.SocketConnectionManager;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.WebAppConnectionEvent;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikCacheUtils;
import com.garrivik.milestone.utils.GarriVikUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetworkMonitorCallback implements Monitor.Callback {

    /**
     * Starts at the int default of 0, so a first report of 0 is treated as unchanged and skipped
     * entirely.
     */
    private int prevConnectionStatus;

    @Override
    public void onConnectionEvent(int connectionStatus) {
        // Stored before the duplicate check, so NetworkUtils sees every report, including repeats.
        NetworkUtils.setNetworkConnectionStatus(connectionStatus);
        if (prevConnectionStatus != connectionStatus) {
            prevConnectionStatus = connectionStatus;
            final Intent intent = new Intent("NetworkStatusFromApp");
            final Bundle bundle = new Bundle();
            bundle.putBoolean("connected", connectionStatus == 100);
            intent.putExtras(bundle);
            // sendBroadcastSync dispatches to registered local receivers before returning, so they
            // see the new state before the cache clear and bus events below.
            LocalBroadcastManager.getInstance((GarriVikApplication) AppHolder.getContext()).sendBroadcastSync(intent);
        } else {
            // Repeated statuses stop here, so the cache clear, events and socket start run once
            // per change.
            return;
        }
        Logger.d("Nonet", "[onConnectionEvent( " + connectionStatus + " )]");

        SCLogsManager.getSCLogger().logDebug("NETWORK_SWITCH", "ConnectivityChangeReceiver chnaged");
        Logger.d("NETWORK_SWITCH", "ConnectivityChangeReceiver chnaged");
        // clear the network cache
        GarriVikCacheUtils.deleteAllGetRequests();

        if (connectionStatus == 100) {
            BusProvider.getInstance().post(new WebAppConnectionEvent());
            SCLogsManager.getSCLogger().
                    logInfo("NETWORK_SWITCH", "Network status has been changed to reachable");
            // Posted for every connected state; a second NetworkConnectionEvent follows only when
            // Wi-Fi or mobile data is detected.
            BusProvider.getInstance().post(new NetworkConnectionEvent(1));
            // if connected start socket connection
            SocketConnectionManager.getInstance().
                    initSocketConnection(((GarriVikApplication) AppHolder.getContext()).socketEvents,
                            ((GarriVikApplication) AppHolder.getContext()).bootUpEvents);
            // connectivity of network

            if (NetworkUtils.isWifiConnected(AppHolder.getContext())) {
                BusProvider.getInstance().post(new NetworkConnectionEvent(3));

                String currentSSID = GarriVikUtils.getCurrentSSID(AppHolder.getContext());
                String previousSSID = PreferenceManager.getSSID();

                SCLogsManager.getSCLogger().
                        logInfo("NETWORK_SWITCH", "currentSSID " + currentSSID);
                SCLogsManager.getSCLogger().
                        logInfo("NETWORK_SWITCH", "previousSSID " + previousSSID);

                // An unchanged SSID returns early and only skips the "wifi changed" log, because
                // the socket start and events above have already run; the stored SSID is not
                // updated here.
                if (ObjectHelper.isExactlySame(previousSSID, currentSSID)) {
                    return;
                }
                SCLogsManager.getSCLogger().logDebug("NETWORK_SWITCH",
                        "wifi changed");

            } else if (NetworkUtils.isMobileDataConnected(AppHolder.getContext())) {
                BusProvider.getInstance().post(new NetworkConnectionEvent(2));
                SCLogsManager.getSCLogger().logInfo("NETWORK_SWITCH",
                        "connected with mobile data");

            }


        } else {
            // The socket start also runs on disconnect, with the same event holders as the
            // connected branch.
            SocketConnectionManager.getInstance().initSocketConnection(((GarriVikApplication) AppHolder.getContext()).socketEvents,
                    ((GarriVikApplication) AppHolder.getContext()).bootUpEvents);
            SCLogsManager.getSCLogger().logInfo("NETWORK_SWITCH", " No Network");
            BusProvider.getInstance().post(new NetworkConnectionEvent(0));
            BusProvider.getInstance().post(new SocketConnectionEvent(12));
            SCLogsManager.getSCLogger().logWarn("Network status has been changed to not reachable");

        }

    }


}
