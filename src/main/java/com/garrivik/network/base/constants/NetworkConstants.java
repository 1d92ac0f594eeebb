/*
 * Holds the string keys and the one numeric timeout used by network requests as static constants.
 * The private constructor means INSTANCE is the only object of the class.
 */
package com.garrivik.network.base.constants;

public final class NetworkConstants {
    public static final String APP = "_app";
    public static final String APP_SECRET = "secret";
    public static final String CHANNEL = "_channel";
    public static final String ERROR = "error";
    public static final String ERROR_CODE = "code";
    public static final String ERROR_MSG = "msg";
    public static final String ID = "_id";
    /**
     * Typed long, unlike the String keys around it.
     */
    public static final long IO_SOCKET_TIMEOUT = 10000;
    public static final NetworkConstants INSTANCE = new NetworkConstants();
    public static final String PARENT_ID_TO_EXECUTE_FIRST = "parentIdToExecuteFirst";
    public static final String REQUEST_OBJECT = "requestObject";
    /**
     * The request/response keys "d", "i" and "p" are single letters, named by their constants as
     * data, id and path.
     */
    public static final String REQUEST_RESPONSE_DATA = "d";
    public static final String REQUEST_RESPONSE_ID = "i";
    public static final String REQUEST_RESPONSE_PATH = "p";
    public static final String REQUEST_RETRY_COUNT = "retry";
    public static final String REQUEST_TYPE = "REQUEST_TYPE";
    /**
     * Each request-type value spells out its own constant name.
     */
    public static final String REQUEST_TYPE_REST = "REQUEST_TYPE_REST";
    public static final String REQUEST_TYPE_SOCKET = "REQUEST_TYPE_SOCKET";
    public static final String REST_TYPE = "REST_TYPE";
    public static final String RESULT = "result";
    public static final String RETRY_WAIT_TIME_LIMIT_KEY = "time";
    public static final String SOCKET_TO_REST_ALLOWED = "SOCKET_TO_REST_ALLOWED";
    public static final String SUCCESS = "success";
    public static final String SUPPORTED_REST_TYPE = "SUPPORTED_REST_TYPE";
    public static final String TOKEN = "token";
    public static final String USER = "_user";
    public static final String USER_AGENT = "user_agent";

    /**
     * Private, so nothing but INSTANCE can be created.
     */
    private NetworkConstants() {
    }
}
