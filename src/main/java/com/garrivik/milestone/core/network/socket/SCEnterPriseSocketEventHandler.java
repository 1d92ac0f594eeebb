/*
 * Subclass of the shared no-op handler; it overrides onSocketConnected, which also does nothing.
 */
package com.garrivik.milestone.core.network.socket;

public
class SCEnterPriseSocketEventHandler extends SCSocketEventsHandler {

    @Override
    public void onSocketConnected() {
    }
}
