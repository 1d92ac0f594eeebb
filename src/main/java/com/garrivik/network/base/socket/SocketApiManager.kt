package com.garrivik.network.base.socket

import com.garrivik.core.concurrency.DefaultCoroutineContextProvider
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.logger.interfaces.ILogger
import com.garrivik.network.base.services.BaseApiManager
import com.garrivik.network.base.socket.interfaces.ISocketApiManager
import com.garrivik.network.base.tracker.interfaces.IDataTracker
import com.garrivik.milestone.utils.NetworkUtils

import io.socket.client.IO
import io.socket.client.Socket

import io.socket.emitter.Emitter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import org.koin.java.KoinJavaComponent.inject

import java.net.URISyntaxException

class SocketApiManager constructor(
    private val dataTracker: IDataTracker,
    logger: ILogger
) : ISocketApiManager, BaseApiManager(logger) {

    companion object {

        private const val TAG = "SocketConnectionManager"

    }

    private val coroutineContextProvider: DefaultCoroutineContextProvider by inject(
        DefaultCoroutineContextProvider::class.java
    )

    /**
     * This is written from socket callbacks and read by the status methods. Its strings must match
     * the set in isSocketDisconnected.
     */
    @Volatile
    private var socketConnectionStatus: String = "ACTION_SOCKET_CLOSED"

    /**
     * [mSocket] variable of type socket, initializes the socket connection instance with URL and
     * socket options as params
     */
    private val mSocket: Socket by lazy {
        // Any method that touches mSocket builds it on first use, including the logging in
        // initSocketConnection. The URISyntaxException is rethrown unchecked, so that first access
        // throws. A failed lazy initializer is not cached, so the next access tries again.
        try {
            val options = IO.Options()
            options.timeout = 10000
            options.reconnection = true //reconnect should we try or not
            options.forceNew = true
            options.reconnectionAttempts = 10 //try to reconnect 10 times
            options.transports = arrayOf("websocket") //connection type (xhr-polling, websocket)
            IO.socket(
                com.garrivik.milestone.prefs.PreferenceManager.getServerURL()
                , options
            )
        } catch (e: URISyntaxException) {
            logger.logError(e)
            throw RuntimeException(e)
        }
    }

    /** onConnected event of socket listener */
    private val onConnected = Emitter.Listener {
        logger.logInfo(TAG, "Connected to socket")
        socketConnectionStatus = "ACTION_SOCKET_CONNECTED"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /** onConnectionError event of socket listener */
    private val onConnectionError = Emitter.Listener { args: Array<Any> ->
        logger.logWarn(TAG, "onConnectionError ${ObjectHelper.getString(args)}")
        socketConnectionStatus = "ACTION_SOCKET_CONNECTION_ERROR"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /** onDisconnect event of socket listener */
    private val onDisconnect = Emitter.Listener { args: Array<Any> ->
        logger.logWarn(TAG, "onDisconnect ${ObjectHelper.getString(args)}")
        socketConnectionStatus = "ACTION_SOCKET_DISCONNECTED"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /** onMessage event of socket listener, handles the data from the server
     * @param args response data from socket [JSONObject] */
    private val onMessage = Emitter.Listener { args: Array<Any>? ->
        if (args != null) {
            // The byte count is the UTF-8 length of the JSON text, not the frame size on the wire.
            // For example, "é" counts as 2 bytes. The first argument must be a JSONObject, and a
            // non-null empty array throws here.
            dataTracker.appendBytesReceived(args[0].toString().toByteArray().size.toLong())
            processResponse(args[0] as JSONObject)
        } else {
            logger.logError(TAG, "Response from socket is null")
        }
    }

    /** onReconnectAttempt (socket will attempt to reconnect) event of socket listener */
    private val onReconnectAttempt = Emitter.Listener { args: Array<Any> ->
        logger.logInfo(TAG, "onReconnectAttempt ${ObjectHelper.getString(args)}")
        socketConnectionStatus = "ACTION_SOCKET_RECONNECT_ATTEMPT"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /** onReconnectError (socket failed to reconnect) event of socket listener */
    private val onSocketReconnectError = Emitter.Listener { args: Array<Any> ->
        logger.logWarn(TAG, "onSocketReconnectError ${ObjectHelper.getString(args)}")
        socketConnectionStatus = "ACTION_SOCKET_RECONNECT_ERROR"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /** onReconnected (reconnected of socket event received) event of socket listener */
    private val onSocketReconnected = Emitter.Listener { args: Array<Any> ->
        logger.logInfo(TAG, "onSocketReconnected ${ObjectHelper.getString(args)}")
        // This status is neither connected for isSocketConnected nor disconnected for
        // isSocketDisconnected.
        socketConnectionStatus = "ACTION_SOCKET_RECONNECTED"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /** onReconnecting (socket is trying to reconnect) event of socket listener */
    private val onSocketReconnecting = Emitter.Listener { args: Array<Any> ->
        logger.logInfo(TAG, "onSocketReconnecting ${ObjectHelper.getString(args)}")
        socketConnectionStatus = "ACTION_SOCKET_RECONNECTING"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /**
     * onReconnectionFailed (socket failed to reconnect to server after max attempts)
     * event of socket listener */
    private val onSocketReconnectionFailed = Emitter.Listener { args: Array<Any> ->
        logger.logWarn(TAG, "onSocketReconnectionFailed ${ObjectHelper.getString(args)}")
        socketConnectionStatus = "ACTION_SOCKET_RECONNECT_FAILED"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /**
     *
     * onTimeout (connection time out from socket to server, if server does not respond within
     * specified time)
     * event of socket listener */
    private val onTimeout = Emitter.Listener { args: Array<Any> ->
        logger.logWarn(TAG, "onTimeout ${ObjectHelper.getString(args)}")
        socketConnectionStatus = "ACTION_SOCKET_CONNECTION_TIME_OUT"
        CoroutineScope(coroutineContextProvider.default).launch {
        }
    }

    /**
     * onPingRequestToSocket (ping request from server to socket)
     * event of socket listener */
    private val onPingRequestToSocket = Emitter.Listener { _: Array<Any> ->
    }

    /**
     * onPongResponseFromServer, response for SOCKET pong request
     * event of socket listener */
    private val onPongResponseFromServer = Emitter.Listener { _: Array<Any> ->
    }

    /** closes the socket connection */
    override fun closeSocket() {
        mSocket.disconnect()
        mSocket.close()
        mSocket.off()
        // The status is set only after all three calls return. ACTION_SOCKET_CLOSED counts as
        // disconnected, so a later initSocketConnection can register the listeners on the same
        // lazy instance and connect again.
        socketConnectionStatus = "ACTION_SOCKET_CLOSED"
    }

    /**
     * post request to the server, using socket channel
     * @param requestObject [JSONObject]
     */
    override fun emitRequest(requestObject: JSONObject) {
        // With no network, the request is dropped with no log and no byte count.
        if (NetworkUtils.isNetworkConnected()) { //checks if the connection exist
            if (!mSocket.connected()) { //try to initiate socket connection
                logger.logDebug("Socket not connected - Initializing socket again")
                // The socket buffers the emit below and sends it once the connection is established.
                initSocketConnection()
            }
            // Bytes are counted as the UTF-8 length of the request text, before emitting.
            dataTracker.appendBytesSent(requestObject.toString().toByteArray().size.toLong())
            /**emits the request data to be published to server*/
            mSocket.emit("q", requestObject)
            logger.logDebug("Socket Request Sent")
            try {
                // An empty id is logged when "p" is absent.
                val requestId = requestObject.optString("p", "")
                // The request is copied by re-parsing its text, so removing "d" for the log leaves
                // the caller's object untouched. A JSONException from this copy is only logged.
                val requestJsonLog: JSONObject = JSONObject(requestObject.toString())
                requestJsonLog.remove("d")
                logger.logInfo(
                    "SOCKET_MESSAGE",
                    "Request : $requestId : $requestJsonLog socket status ${mSocket.connected()}"
                )
            } catch (e: JSONException) {
                logger.logWarn(e)
            }
        }
    }

    /**
     * reads current connection (socket) status [socketConnectionStatus]
     * @return connection status
     * */
    override fun getSocketStatus(): String {
        return socketConnectionStatus
    }

    /**
     * this function will initiate the socket connection with the server and add the listeners/
     * observers for the various socket events in defined functions.
     * */
    override fun initSocketConnection() {
        logger.logInfo(TAG, "initSocketConnection socket connected ${mSocket.connected()}")
        logger.logInfo(TAG, "initSocketConnection socket connection status $socketConnectionStatus")
        logger.logInfo(TAG, "initSocketConnection network connected ${NetworkUtils.isNetworkConnected()}")
        if (NetworkUtils.isNetworkConnected()) { //checks if the connection exist
            // The first call passes this guard because the status starts as ACTION_SOCKET_CLOSED.
            // While the status reads ACTION_SOCKET_CONNECTED or ACTION_SOCKET_RECONNECTED,
            // listeners are not registered again, even if mSocket.connected() is false. In that case the
            // call falls through to "unable to connect".
            if (!mSocket.connected() && isSocketDisconnected()) { //connection doesn't exist
                mSocket.off()
                mSocket.on("connect", onConnected)
                mSocket.on("connect_error", onConnectionError)
                mSocket.on("disconnect", onDisconnect)
                mSocket.on("connect_timeout", onTimeout)
                mSocket.on("reconnect_attempt", onReconnectAttempt)
                mSocket.on("reconnecting", onSocketReconnecting)
                mSocket.on("reconnect", onSocketReconnected)
                mSocket.on("reconnect_error", onSocketReconnectError)
                mSocket.on("reconnect_failed", onSocketReconnectionFailed)
                mSocket.on("ping", onPingRequestToSocket)
                mSocket.on("pong", onPongResponseFromServer)
                mSocket.on("d", onMessage)
                /**connect to server with all its configurations*/
                mSocket.connect()
                logger.logInfo(TAG, "socket connection ${mSocket.connected()}")
            } else if (mSocket.connected()) { //connection already exist
                logger.logInfo(
                    TAG,
                    "SocketConnectionEvent posted with ACTION_SOCKET_CONNECTED"
                )
                CoroutineScope(coroutineContextProvider.default).launch {
                }
            } else {
                logger.logInfo(TAG, "unable to connect")
            }
        } else { //connection failed
            logger.logInfo("No Internet $TAG")
            CoroutineScope(coroutineContextProvider.default).launch {
            }
        }
    }

    /**
     * returns socket connection status
     * @return status of connection [Boolean]
     */
    override fun isSocketConnected(): Boolean {
        // Only the exact ACTION_SOCKET_CONNECTED status counts. ACTION_SOCKET_RECONNECTED returns
        // false here.
        return socketConnectionStatus == "ACTION_SOCKET_CONNECTED"
    }

    /**
     * returns socket disconnected status
     * @return if socket is disconnected [Boolean]
     */
    override fun isSocketDisconnected(): Boolean {
        // ACTION_SOCKET_CONNECTED and ACTION_SOCKET_RECONNECTED are the only statuses set in this
        // class that are not treated as disconnected. A new status string must be added here if it
        // should allow re-initialisation.
        val isDisconnected: Boolean = when (socketConnectionStatus) {
            "ACTION_SOCKET_DISCONNECTED", "ACTION_SOCKET_CONNECTION_ERROR",
            "ACTION_SOCKET_CONNECTION_TIME_OUT", "ACTION_SOCKET_RECONNECT_ATTEMPT",
            "ACTION_SOCKET_RECONNECT_ERROR", "ACTION_SOCKET_RECONNECT_FAILED", "ACTION_SOCKET_RECONNECTING",
            "ACTION_SOCKET_CLOSED" -> true
            else -> false
        }
        logger.logDebug(TAG, "isSocketDisconnected : $isDisconnected")
        return isDisconnected
    }

}
