/*
 * Base implementation of the socket event callbacks in which every method has an empty body, so a
 * subclass overrides only the events it needs. A lazily created shared instance is returned by
 * getInstance.
 */
package com.garrivik.milestone.core.network.socket;

public class SCSocketEventsHandler implements ISocketEvents {

    /**
     * Package-visible and non-final, so code in this package can assign a different handler, such
     * as a subclass, as the shared instance.
     */
    static ISocketEvents instance;

    protected SCSocketEventsHandler() {
    }

    public static ISocketEvents getInstance() {
        if (instance == null) {
            instance = new SCSocketEventsHandler();
        }
        return instance;
    }

    @Override
    public void onPingRequestToSocket() {

    }

    @Override
    public void onPongResponseFromServer() {

    }

    @Override
    public void onSocketConnected() {

    }

    @Override
    public void onSocketConnectionError() {

    }

    @Override
    public void onSocketConnectionTimeOut() {

    }

    @Override
    public void onSocketDiconnected() {

    }

    @Override
    public void onSocketReconnectError() {

    }

    @Override
    public void onSocketReconnected() {

    }

    @Override
    public void onSocketReconnecting() {

    }

    @Override
    public void onSocketReconnectionFaild() {

    }
}
