package com.garrivik.network.base.socket.interfaces;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Interface to declare the methods that will be implemented by socket API manager.
 */
public interface ISocketApiManager {
    /**
     * Check if socket is connected or not
     *
     * @return Connection status
     */
    boolean isSocketConnected();

    /**
     * Check if socket is disconnected or not
     *
     * @return Disconnection status
     */
    boolean isSocketDisconnected();

    /**
     * It is used for socket initial connection
     */
    void initSocketConnection();

    /**
     * It is used for socket emit request
     *
     * @param request A JSON object is used as request
     */
    void emitRequest(@NonNull final JSONObject request);

    /**
     * It is used for closing the socket
     */
    void closeSocket();

    /**
     * Get the current socket connection status
     */
    String getSocketStatus();
}
