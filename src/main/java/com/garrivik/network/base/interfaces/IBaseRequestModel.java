package com.garrivik.network.base.interfaces;

import com.garrivik.network.base.rest.enums.RestMethod;

import org.json.JSONObject;

/**
 * Base request interface for providing the request model according to the
 * network requirement
 */
public interface IBaseRequestModel {
    /**
     * Check if request can used for socket connection
     *
     * @return true if builder can be used for socket calls
     */
    boolean isSocketAllowed();

    /**
     * Check if request can used for REST API's call
     *
     * @return true if builder can be used for REST calls
     */
    boolean isRestAllowed();

    /**
     * Get the supported REST type for the implementation
     *
     * @return assigned RestMethod type
     */
    RestMethod supportedRestType();

    /**
     * Get the request parameter once configured at builder
     *
     * @return the configured request parameter
     */
    JSONObject request();

    /**
     * @return the retry count
     */
    int retryCount();
}
