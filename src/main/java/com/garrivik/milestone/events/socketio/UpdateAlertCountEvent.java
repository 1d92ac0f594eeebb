package com.garrivik.milestone.events.socketio;

/**
 * Event to update the unseen alerts counter.
 */
public class UpdateAlertCountEvent {
}
