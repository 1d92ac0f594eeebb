/*
 * Owns one process-wide socket.io client, built once against the server URL from preferences. The
 * client uses a 10 s timeout, a forced new manager, up to 10 reconnection attempts and the
 * websocket transport only. initSocketConnection registers lifecycle listeners and connects. Each
 * lifecycle listener records its event code in the shared static socketStatus and posts a
 * SocketConnectionEvent on the bus, and that status decides whether a later init rebuilds the
 * connection. Requests go out as "q" through emitJsonRequest, which re-runs initialization when
 * the client is down. Responses arrive on "d" and are passed to SCSocketDataManager.
 */
package com.garrivik.milestone.core.network.socket;

import com.garrivik.milestone.app_usage.DataTracker;
import com.garrivik.milestone.core.bootup.IBootUpEvents;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartWorkManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>SocketConnectionManager</h1>
 * SocketConnectionManager class create a singleton instance which handles all the communication with socket server and
 * response if any received from server parses and sends it to the respective classes which handle the response
 */

public class SocketConnectionManager {
    public static final String RE_CONNECT_ATTEMPTS_OVER = "ReConnect attempts over";
    private static final String TAG = "SocketConnectionManager";
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built manager.
     */
    private static volatile SocketConnectionManager mInstance;
    /**
     * Holds the last lifecycle code a listener wrote, taken from SocketConnectionEvent. Listeners
     * write it from client callbacks, while init and isSocketConnected read it from callers'
     * threads, hence volatile. closeSocket puts it back to 0.
     */
    private static volatile int socketStatus = 0; // value 0 is to distinguish default and other statuses which has socket status

    /**
     * the socket instance which handles all the socket communication
     */
    private final Socket mSocket;

    /**
     * Fixed at 10 and passed as opts.reconnectionAttempts in the constructor.
     */
    private final int RECONNECT_ATTEMPTS = 10;

    /**
     * Set by each initSocketConnection call so emitJsonRequest can re-run initialization with the
     * same handlers. Both are null if a request is emitted before any init.
     */
    IBootUpEvents bootUpEventsHandler;

    /**
     * Replaced on every initSocketConnection call, so the last caller's handler is the one kept.
     */
    ISocketEvents socketEventHandler;

    /**
     * Options are fixed here once per process, because mSocket is final and the manager is a
     * singleton. A later change to the server URL preference therefore does not reach this socket.
     */
    private SocketConnectionManager() {
        try {
            IO.Options opts = new IO.Options();
            // Connect timeout in milliseconds, so 10000 allows 10 seconds before connect_timeout
            // can fire.
            opts.timeout = 10000;
            opts.reconnection = true;
            // forceNew makes socket.io create its own Manager instead of reusing a cached one for
            // the same URL.
            opts.forceNew = true;
            // After this many failed reconnection tries the client emits reconnect_failed, which
            // onSocketReconnectionFaild handles.
            opts.reconnectionAttempts = RECONNECT_ATTEMPTS;
            // Websocket only; the HTTP long-polling transport is never used.
            opts.transports = new String[]{"websocket"};
            mSocket = IO.socket(com.garrivik.milestone.prefs.PreferenceManager.getServerURL(), opts);
        } catch (URISyntaxException e) {
            SCLogsManager.getSCLogger().logError(e);
            // Unchecked rethrow: the constructor fails, mInstance is not assigned, and the next
            // getInstance call tries again.
            throw new RuntimeException(e);
        }
    }

    /**
     * Singleton implementation to get only one instance of socket connection
     *
     * @return the instance
     */
    public static SocketConnectionManager getInstance() {
        // The outer check avoids locking once the manager is built. The inner check stops two
        // threads that both saw null from each creating a socket.
        if (mInstance == null) {
            synchronized (SocketConnectionManager.class) {
                if (mInstance == null) {
                    mInstance = new SocketConnectionManager();
                }
            }
        }
        return mInstance;
    }

    private boolean initNewSocket() {
        // True for 0 and for the down codes 8, 2, 3, 5 and 6. False for 1, 4, 7 and 11; for
        // example, while a reconnect attempt runs the status is 11 and init does not rebuild
        // listeners.
        boolean res = socketStatus == 0 || socketStatus == SocketConnectionEvent.ACTION_SOCKET_DISCONNECTED
                || socketStatus == SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR
                || socketStatus == SocketConnectionEvent.ACTION_SOCKET_CONNECTION_TIME_OUT
                || socketStatus == SocketConnectionEvent.ACTION_SOCKET_RECONNECT_ERROR
                || socketStatus == SocketConnectionEvent.ACTION_SOCKET_RECONNECT_FAILED;
        SCLogsManager.getSCLogger().logDebug(TAG, "initNewSocket : " + res);
        return res;
    }

    /**
     * Disconnects and closes the client, then off() with no arguments drops every listener.
     * Resetting status to 0 makes the next initSocketConnection pass its status test and register
     * listeners again before connecting.
     */
    public void closeSocket() {
        mSocket.disconnect();
        mSocket.close();
        mSocket.off();
        socketStatus = 0;
    }

    /**
     * To send the request to socket
     *
     * @param jsonObject the json object that needs to send as request , usually a query object
     */
    public void emitJsonRequest(final JSONObject jsonObject) {
        // With no network the request is neither sent nor logged, and no reconnect is started.
        if (NetworkUtils.isNetworkConnected()) {
            // Checks the client's own connected flag rather than socketStatus, so sending depends
            // on the live link.
            if (mSocket.connected()) {
                // Counts the request's JSON text as bytes in the platform default charset, before
                // emitting.
                DataTracker.getInstance().appendBytesSent(jsonObject.toString().getBytes().length);
                // Requests go out on the "q" event, and responses come back on "d", which
                // onMessage handles.
                mSocket.emit("q", jsonObject);
                SCLogsManager.getSCLogger().logDebug("Socket connected - Request sent");
            } else {
                // optString gives an empty string when "p" is absent, so such a request matches no
                // path and is skipped.
                String apiPath = jsonObject.optString("p");
                // The match ignores case, so a path that differs only in letter case is also sent.
                if (apiPath.equalsIgnoreCase("/v3/groupe/user/bytoken") || apiPath.equalsIgnoreCase("/wso2/user/bytoken") ||
                        apiPath.equalsIgnoreCase("/user/bytoken")) {
                    // only the user-by-token requests are sent while the socket is not connected, the rest are skipped
                    mSocket.emit("q", jsonObject);
                } else {
                    SCLogsManager.getSCLogger().logDebug("skip the api request");
                }

                SCLogsManager.getSCLogger().logDebug("Socket not connected - Initializing socket again");
                // Runs after every request made while the client is disconnected, using the
                // handlers from the last init. When status is 1, 7 or 11 it only logs, so repeated
                // requests during a reconnect do not re-register listeners or start another
                // connect.
                initSocketConnection(socketEventHandler, bootUpEventsHandler);
            }

            String apiPath = "";
            try {
                // getString throws when "p" is missing; the warning is logged and apiPath stays
                // empty for the log lines below.
                apiPath = jsonObject.getString("p");
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }

            // This debug line includes the whole request with its "d" data, which the info log
            // below leaves out.
            Logger.d("SOCKET_MESSAGE", "Request : " + apiPath + " : " + jsonObject + " socket status "
                    + (mSocket.connected()
                    + "\n "));

            // Get a copy of the object without its data, for logging
            try {
                // Re-parsing the JSON text makes an independent copy, so removing "d" does not
                // change the caller's object.
                JSONObject otherObject = new JSONObject(jsonObject.toString());
                otherObject.remove("d");
                SCLogsManager.getSCLogger().logInfo("SOCKET_MESSAGE",
                        "Request : " + apiPath + " : " + otherObject + " socket status "
                                + (mSocket.connected()
                                + "\n "));
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }

        }
    }

    /**
     * Initialize the socket connection and do the initial configuration requires to listen on events that happened while
     * interaction to socket
     */
    public void initSocketConnection(ISocketEvents socketEventHandler, IBootUpEvents bootUpEventsHandler) {

        //Assign the callback to local reference.
        this.socketEventHandler = socketEventHandler;

        this.bootUpEventsHandler = bootUpEventsHandler;

        registerBootUpEvents();

        SCLogsManager.getSCLogger().logInfo(TAG, "initSocketConnection socket connected " + mSocket.connected());
        SCLogsManager.getSCLogger().logInfo(TAG, "initSocketConnection socket connection status " + getSocketStatusString(socketStatus));
        SCLogsManager.getSCLogger().logInfo(TAG, "initSocketConnection network connected " + NetworkUtils.isNetworkConnected());

        // Three outcomes. Offline posts ACTION_SOCKET_NO_INTERNET. When mSocket.connected() is true,
        // ACTION_SOCKET_CONNECTED is posted. Otherwise listeners are registered and a connect
        // starts, but only if the status allows it.
        if (NetworkUtils.isNetworkConnected()) {
            if (!mSocket.connected()) {
                // The "Default" test adds status 4, which getSocketStatusString has no case for.
                // So with the network up and the client down, only stored statuses 1, 7 and 11
                // skip setting up a new connect.
                if (initNewSocket() || getSocketStatusString(socketStatus).equals("Default")) {
                    // Clearing all listeners before adding them keeps repeated calls from stacking
                    // duplicate handlers, which would post each bus event more than once.
                    mSocket.off();
                    mSocket.on("connect", onConnected);
                    mSocket.on("connect_error", onConnectionError);
                    mSocket.on("disconnect", onDisconnect);
                    mSocket.on("connect_timeout", onTimeout);
                    mSocket.on("reconnect_attempt", onReconnectAttempt);
                    mSocket.on("reconnecting", onSocketReconnecting);
                    mSocket.on("reconnect", onSocketReconnected);
                    mSocket.on("reconnect_error", onSocketReconnectError);
                    mSocket.on("reconnect_failed", onSocketReconnectionFaild);
                    mSocket.on("ping", onPingRequestToSocket);
                    mSocket.on("pong", onPongResponseFromServer);
                    mSocket.on("d", onMessage);
                    // connect() returns before the handshake finishes, so the log below can report
                    // false. The outcome arrives through the listeners registered above.
                    mSocket.connect();
                    SCLogsManager.getSCLogger().logInfo(TAG, "socket connection " + mSocket.connected());
                } else {
                    // Status is 1, 7 or 11 here. No new connect is started, and only a log line
                    // results unless the client reports connected.
                    if (mSocket.connected()) {
                        SCLogsManager.getSCLogger().logInfo(TAG, "SocketConnectionEvent posted with ACTION_SOCKET_CONNECTED");
                        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTED));
                    } else
                        SCLogsManager.getSCLogger().logInfo(TAG, "unable to connect");
                }
            } else {
                // Already connected: CONNECTED is posted again without touching listeners or
                // socketStatus.
                SCLogsManager.getSCLogger().logInfo(TAG, "SocketConnectionEvent posted with ACTION_SOCKET_CONNECTED");
                BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTED));
            }
        } else {
            SCLogsManager.getSCLogger().logInfo("No Internet " + TAG);
            // socketStatus is left as it was, because NO_INTERNET is only posted, never stored.
            BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_NO_INTERNET));
        }
    }

    /**
     * Check whether socket is connected to server or not
     *
     * @return true if socket is connected to server
     */
    public boolean isSocketConnected() {
        // Reads socketStatus, not the client, so the result is true only when the last stored code
        // is 1. Status 4 after a reconnect gives false.
        return (socketStatus == SocketConnectionEvent.ACTION_SOCKET_CONNECTED);
    }

    /**
     * Initialize the socket connection and do the initial configuration requires to listen on events that happened while
     * interaction to socket
     */
    public void initSocketConnection(ISocketEvents socketEventHandler, IBootUpEvents bootUpEventsHandler, Emitter.Listener onConnectedListener) {

        //Assign the callback to local reference.
        this.socketEventHandler = socketEventHandler;

        this.bootUpEventsHandler = bootUpEventsHandler;

        registerBootUpEvents();

        SCLogsManager.getSCLogger().logInfo(TAG, "initSocketConnection socket connected " + mSocket.connected());
        SCLogsManager.getSCLogger().logInfo(TAG, "initSocketConnection socket connection status " + getSocketStatusString(socketStatus));
        SCLogsManager.getSCLogger().logInfo(TAG, "initSocketConnection network connected " + NetworkUtils.isNetworkConnected());

        // Same flow and outcomes as the two-argument overload; only the connect and reconnect
        // handlers differ.
        if (NetworkUtils.isNetworkConnected()) {
            if (!mSocket.connected()) {
                if (initNewSocket() || getSocketStatusString(socketStatus).equals("Default")) {
                    mSocket.off();
                    // The caller's listener takes the place of onConnected. So on connect,
                    // socketStatus is not set to 1, no CONNECTED event is posted and
                    // StartWorkManager is not reached, unless that listener does these itself.
                    mSocket.on("connect", onConnectedListener);
                    mSocket.on("connect_error", onConnectionError);
                    mSocket.on("disconnect", onDisconnect);
                    mSocket.on("connect_timeout", onTimeout);
                    mSocket.on("reconnect_attempt", onReconnectAttempt);
                    mSocket.on("reconnecting", onSocketReconnecting);
                    // The same listener also answers "reconnect" in place of onSocketReconnected,
                    // so after a reconnect socketStatus keeps whatever the reconnecting listeners
                    // last wrote.
                    mSocket.on("reconnect", onConnectedListener);
                    mSocket.on("reconnect_error", onSocketReconnectError);
                    mSocket.on("reconnect_failed", onSocketReconnectionFaild);
                    mSocket.on("ping", onPingRequestToSocket);
                    mSocket.on("pong", onPongResponseFromServer);
                    mSocket.on("d", onMessage);
                    mSocket.connect();
                    SCLogsManager.getSCLogger().logInfo(TAG, "socket connection " + mSocket.connected());
                } else {
                    if (mSocket.connected()) {
                        SCLogsManager.getSCLogger().logInfo(TAG, "SocketConnectionEvent posted with ACTION_SOCKET_CONNECTED");
                        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTED));
                    } else
                        SCLogsManager.getSCLogger().logInfo(TAG, "unable to connect");
                }
            } else {
                SCLogsManager.getSCLogger().logInfo(TAG, "SocketConnectionEvent posted with ACTION_SOCKET_CONNECTED");
                BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTED));
            }
        } else {
            SCLogsManager.getSCLogger().logInfo("No Internet " + TAG);
            BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_NO_INTERNET));
        }
    }

    /**
     * Callback that is invoked once connection is done
     */
    private final Emitter.Listener onConnected = args -> {
        SCLogsManager.getSCLogger().logInfo(TAG, "Connected to socket");
        // Status is written before the post, so a subscriber that checks isSocketConnected while
        // handling the event sees true.
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_CONNECTED;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTED));
        // Called only for the effects of obtaining the instance; the returned object is discarded.
        StartWorkManager.getInstance();
    };

    /**
     * Callback is invoked when socket fails to connect to server
     */
    private final Emitter.Listener onConnectionError = args -> {
        SCLogsManager.getSCLogger().logWarn(TAG, "onConnectionError "
                + ObjectHelper.getString(args));
        // Code 2 is one of the statuses that let the next initSocketConnection re-register
        // listeners and connect.
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR));
    };

    /**
     * Callback is invoked when socket connection gets disconnected
     */
    private final Emitter.Listener onDisconnect = args -> {
        SCLogsManager.getSCLogger().logWarn(TAG, "onDisconnect "
                + ObjectHelper.getString(args));
        // Code 8 allows a fresh initSocketConnection, as after a connection error.
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_DISCONNECTED;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_DISCONNECTED));
    };

    /**
     * Callback is invoked when socket gets connection time out
     */
    private final Emitter.Listener onTimeout = args -> {
        SCLogsManager.getSCLogger().logWarn(TAG, "onTimeout "
                + ObjectHelper.getString(args));
        // Code 3 likewise allows re-initialization.
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_CONNECTION_TIME_OUT;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_CONNECTION_TIME_OUT));
    };

    /**
     * Callback is invoked during the attempting to reconnect to server after disconnection got happened
     */
    private final Emitter.Listener onReconnectAttempt = args -> {
        SCLogsManager.getSCLogger().logInfo(TAG, "onReconnectAttempt "
                + ObjectHelper.getString(args));
        // Code 11 makes initSocketConnection skip setup, leaving the library's own reconnection to
        // run.
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_RECONNECT_ATTEMPT;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_RECONNECT_ATTEMPT));
    };

    /**
     * Callback is invoked during the attempting to reconnect to server after disconnection got happened
     */
    private final Emitter.Listener onSocketReconnecting = args -> {
        SCLogsManager.getSCLogger().logInfo(TAG, "onSocketReconnecting "
                + ObjectHelper.getString(args));
        // Code 7 blocks re-initialization in the same way as 11.
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_RECONNECTING;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_RECONNECTING));
    };

    /**
     * Callback is invoked when socket gets reconnected
     */
    private final Emitter.Listener onSocketReconnected = args -> {
        SCLogsManager.getSCLogger().logInfo(TAG, "onSocketReconnected "
                + ObjectHelper.getString(args));
        // isSocketConnected does not count code 4 as connected, but init still proceeds because
        // the code maps to "Default".
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_RECONNECTED;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_RECONNECTED));
    };

    /**
     * Callback is invoked when the error occurred while trying to reconnect to server
     */
    private final Emitter.Listener onSocketReconnectError = args -> {
        SCLogsManager.getSCLogger().logWarn(TAG, "onSocketReconnectError "
                + ObjectHelper.getString(args));
        // Code 5 lets the next init start a fresh connect.
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_RECONNECT_ERROR;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_RECONNECT_ERROR));
    };

    /**
     * Callback is invoked when the socket reconnection gets failed
     */
    private final Emitter.Listener onSocketReconnectionFaild = args -> {
        SCLogsManager.getSCLogger().logWarn(TAG, "onSocketReconnectionFailed "
                + ObjectHelper.getString(args));
        // Reached once the client has used up its RECONNECT_ATTEMPTS tries; code 6 lets the next
        // init start over.
        socketStatus = SocketConnectionEvent.ACTION_SOCKET_RECONNECT_FAILED;
        BusProvider.getInstance().post(new SocketConnectionEvent(SocketConnectionEvent.ACTION_SOCKET_RECONNECT_FAILED));
    };


    /**
     * Callback is invoked on the ping event
     */
    private final Emitter.Listener onPingRequestToSocket = args -> {
    };

    /**
     * Callback is invoked to receive pong from server
     */
    private final Emitter.Listener onPongResponseFromServer = args -> {
    };

    /**
     * Callback is invoked to received the response events from server
     */
    private final Emitter.Listener onMessage = args -> {
        // Only a null array is rejected. The first argument must be the response JSONObject,
        // otherwise the index or the cast throws.
        if (args != null) {
            // Received bytes are measured from the payload's JSON text, in the same way as the
            // sent count in emitJsonRequest.
            DataTracker.getInstance().appendBytesReceived(args[0].toString().getBytes().length);
            // Hands the payload to SCSocketDataManager, which does its logging, matching and
            // parsing inside a background task.
            SCSocketDataManager.responseProcessor((JSONObject) args[0]);
        } else {
            SCLogsManager.getSCLogger().logError("SOCKET_MESSAGE", "response from socket is null");
        }
    };

    /**
     * Gives readable names for log lines. 0, 4 and any code without a case map to "Default", which
     * initSocketConnection also tests for.
     */
    private String getSocketStatusString(int statusCode) {
        String statusString;
        switch (statusCode) {
            case SocketConnectionEvent.ACTION_SOCKET_CONNECTED:
                statusString = "Socket is Connected";
                break;
            case SocketConnectionEvent.ACTION_SOCKET_CONNECTION_ERROR:
                statusString = "Error in socket connection";
                break;
            case SocketConnectionEvent.ACTION_SOCKET_CONNECTION_TIME_OUT:
                statusString = "Socket Connection is Timed out";
                break;
            case SocketConnectionEvent.ACTION_SOCKET_RECONNECT_ERROR:
                statusString = "Error in socket reconnect";
                break;
            case SocketConnectionEvent.ACTION_SOCKET_RECONNECT_FAILED:
                statusString = "Socket reconnect is failed";
                break;
            case SocketConnectionEvent.ACTION_SOCKET_RECONNECTING:
                statusString = "Socket is reconnecting";
                break;
            case SocketConnectionEvent.ACTION_SOCKET_DISCONNECTED:
                statusString = "Socket is DisConnected";
                break;
            case SocketConnectionEvent.ACTION_SOCKET_RECONNECT_ATTEMPT:
                statusString = "Socket is attempting Reconnect";
                break;
            default:
                statusString = "Default";
                break;
        }
        return statusString;
    }

    public void registerBootUpEvents() {
    }

    public void unRegisterBootUpEvents() {
    }
}
