package com.garrivik.milestone.events.socketio;

/**
 * This is to be used after user Google Sign in
 */

public class GoogleJoinEvent {
}
