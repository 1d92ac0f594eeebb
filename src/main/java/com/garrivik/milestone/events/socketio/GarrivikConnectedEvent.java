/*
 * An empty marker class with no fields, so its type alone is the whole message.
 */
package com.garrivik.milestone.events.socketio;

public class GarrivikConnectedEvent {
}
