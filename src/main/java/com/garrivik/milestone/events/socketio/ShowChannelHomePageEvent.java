package com.garrivik.milestone.events.socketio;

/**
 * Event to show channel home page
 */
public class ShowChannelHomePageEvent {
}
