/*
 * Event object posted on the app bus carrying one ACTION_ code. SocketConnectionManager also
 * stores these codes as its socket status.
 */
package com.garrivik.milestone.core.network.socket;

/**
 * <h1>SocketConnectionEvent</h1>
 * SocketConnectionEvent class used to define the events of the connection  to socket
 */
public class SocketConnectionEvent {
    /**
     * Codes run from 1 to 12, and none of them is 0, which the manager keeps as its default
     * status. NO_INTERNET is posted but never stored as status.
     */
    public static final int ACTION_SOCKET_CONNECTED = 1;
    public static final int ACTION_SOCKET_CONNECTION_ERROR = 2;
    public static final int ACTION_SOCKET_CONNECTION_TIME_OUT = 3;
    public static final int ACTION_SOCKET_RECONNECTED = 4;
    public static final int ACTION_SOCKET_RECONNECT_ERROR = 5;
    public static final int ACTION_SOCKET_RECONNECT_FAILED = 6;
    public static final int ACTION_SOCKET_RECONNECTING = 7;
    public static final int ACTION_SOCKET_DISCONNECTED = 8;
    public static final int ACTION_PING_REQUEST_TO_SOCKET = 9;
    public static final int ACTION_PONG_RESPONSE_FROM_SERVER = 10;
    public static final int ACTION_SOCKET_RECONNECT_ATTEMPT = 11;
    public static final int ACTION_SOCKET_NO_INTERNET = 12;

    /**
     * Mutable through setAction, and nothing limits it to the codes above.
     */
    int action;

    public SocketConnectionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
