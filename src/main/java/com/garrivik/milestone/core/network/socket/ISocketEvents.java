/*
 * Declares one callback for each socket lifecycle event: connect, connection errors, timeout,
 * disconnect, each reconnection stage, and ping and pong.
 */
package com.garrivik.milestone.core.network.socket;

public
interface ISocketEvents {

    void onPingRequestToSocket();

    void onPongResponseFromServer();

    void onSocketConnected();

    void onSocketConnectionError();

    void onSocketConnectionTimeOut();

    void onSocketDiconnected();

    void onSocketReconnectError();

    void onSocketReconnected();

    void onSocketReconnecting();

    void onSocketReconnectionFaild();
}
