/*
 * Final, field-less class whose type alone is the signal.
 */
package com.garrivik.milestone.events.socketio;

public final class AlertFromMicroappsEvent {

    public AlertFromMicroappsEvent() {
    }
}
