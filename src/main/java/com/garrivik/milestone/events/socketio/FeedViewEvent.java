/*
 * Holds no state; the class itself is the message.
 */
package com.garrivik.milestone.events.socketio;

public class FeedViewEvent {
}
