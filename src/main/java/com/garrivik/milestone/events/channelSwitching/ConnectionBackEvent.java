package com.garrivik.milestone.events.channelSwitching;

/**
 * This event is fired when the InNetworkMonitor identifies once network is stabilized (having internet access) to load the Spot
 */
public class ConnectionBackEvent {
}
