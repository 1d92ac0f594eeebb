/*
 * Holds a socket status string, usually one of the ACTION constants below, and runs a Kotlin
 * handler depending on whether that status counts as connected. Only CONNECTED, RECONNECTED and
 * RECONNECTING count as connected. Every other value, including strings that match no constant
 * here, counts as not connected. The status can be changed through the setter, so one event object
 * can be reused for later states.
 */
package com.garrivik.network.base.socket.utils;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

/**
 * Model class to hold socket status
 */
public final class SocketConnectionEvent {

    public static final String ACTION_SOCKET_CONNECTED = "ACTION_SOCKET_CONNECTED";
    public static final String ACTION_SOCKET_RECONNECTED = "ACTION_SOCKET_RECONNECTED";
    public static final String ACTION_SOCKET_RECONNECTING = "ACTION_SOCKET_RECONNECTING";
    public static final String ACTION_SOCKET_RECONNECT_ATTEMPT = "ACTION_SOCKET_RECONNECT_ATTEMPT";
    public static final String ACTION_SOCKET_RECONNECT_FAILED = "ACTION_SOCKET_RECONNECT_FAILED";
    public static final String ACTION_SOCKET_CONNECTION_TIME_OUT = "ACTION_SOCKET_CONNECTION_TIME_OUT";
    public static final String ACTION_SOCKET_CONNECTION_ERROR = "ACTION_SOCKET_CONNECTION_ERROR";
    public static final String ACTION_SOCKET_RECONNECT_ERROR = "ACTION_SOCKET_RECONNECT_ERROR";
    public static final String ACTION_SOCKET_NO_INTERNET = "ACTION_SOCKET_NO_INTERNET";
    public static final String ACTION_SOCKET_DISCONNECTED = "ACTION_SOCKET_DISCONNECTED";

    public static final String ACTION_PING_REQUEST_TO_SOCKET = "ACTION_PING_REQUEST_TO_SOCKET";

    public static final String ACTION_PONG_RESPONSE_FROM_SERVER = "ACTION_PONG_RESPONSE_FROM_SERVER";


    public static final String ACTION_SOCKET_CLOSED = "ACTION_SOCKET_CLOSED";

    /**
     * Companion has no members and a private constructor; this field is the only instance created.
     */
    public static final Companion Companion = new Companion();

    /**
     * Must not be null, since both handler checks call equals on it and would throw
     * NullPointerException.
     */
    @NotNull
    private String connectionStatus;

    public SocketConnectionEvent(@NotNull final String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @NotNull
    public final String getConnectionStatus() {
        return this.connectionStatus;
    }

    /**
     * Invokes the handler when the socket is connected, reconnected or reconnecting
     */
    public final void isConnected(@NotNull final Function0<Unit> handler) {
        // Matching is exact and case sensitive. RECONNECTING counts as connected here, but for
        // example ACTION_SOCKET_RECONNECT_ATTEMPT does not, so it skips the handler.
        final boolean isConnected = getConnectionStatus().equals(ACTION_SOCKET_CONNECTED) ||
                getConnectionStatus().equals(ACTION_SOCKET_RECONNECTED) ||
                getConnectionStatus().equals(ACTION_SOCKET_RECONNECTING);
        if (isConnected) {
            handler.invoke();
        }
    }

    /**
     * Invokes the handler when the socket is neither connected, reconnected nor reconnecting
     */
    public final void isNotConnected(@NonNull @NotNull final Function0<Unit> handler) {
        // Same test as isConnected, so for any status exactly one of the two methods runs its
        // handler.
        final boolean isConnected = getConnectionStatus().equals(ACTION_SOCKET_CONNECTED) ||
                getConnectionStatus().equals(ACTION_SOCKET_RECONNECTED) ||
                getConnectionStatus().equals(ACTION_SOCKET_RECONNECTING);
        if (!isConnected) {
            handler.invoke();
        }
    }

    /**
     * Any string is accepted without checking; an unknown value makes isNotConnected run its
     * handler.
     */
    public final void setConnectionStatus(@NotNull final String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
