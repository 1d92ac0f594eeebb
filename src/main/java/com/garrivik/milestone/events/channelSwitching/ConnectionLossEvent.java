package com.garrivik.milestone.events.channelSwitching;

/**
 * This event is fired when there is no internet connection and load the spot which is previously available.
 */

public class ConnectionLossEvent {
}
