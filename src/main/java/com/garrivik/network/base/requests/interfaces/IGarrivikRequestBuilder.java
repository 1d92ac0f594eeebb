package com.garrivik.network.base.requests.interfaces;

import androidx.annotation.NonNull;

import com.garrivik.network.base.requests.GarrivikRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface for the Garrivik API request builder
 */
public interface IGarrivikRequestBuilder {
    /**
     * Add app
     *
     * @param app App
     * @return An instance of Request builder
     * @throws JSONException If any error occurs while building the Json object
     */
    IGarrivikRequestBuilder addApp(@NonNull String app)
            throws JSONException;

    /**
     * Add app data
     *
     * @param isReleaseMode Release mode
     * @param app           App name
     * @param appSecret     App secret
     * @param userAgent     User agent or Device name
     * @return An instance of Request builder
     * @throws JSONException If any error occurs while building the Json object
     */
    IGarrivikRequestBuilder addAppData(boolean isReleaseMode,
                                       @NonNull String app,
                                       @NonNull String appSecret,
                                       @NonNull String userAgent)
            throws JSONException;

    /**
     * Add app secret
     *
     * @param appSecret App secret
     * @return An instance of Request builder
     * @throws JSONException If any error occurs while building the Json object
     */
    IGarrivikRequestBuilder addAppSecret(@NonNull String appSecret)
            throws JSONException;

    /**
     * Add basic request params for Garrivik API calls
     *
     * @param requestPath Request path
     * @param retryCount  Retry count for the API call
     * @return An instance of Request builder
     */
    IGarrivikRequestBuilder addBaseRequest(@NonNull String requestPath,
                                           int retryCount);

    /**
     * Add data object
     *
     * @param dataObject Data object
     * @return An instance of Request builder
     * @throws JSONException If any error occurs while building the Json object
     */
    IGarrivikRequestBuilder addDataObject(JSONObject dataObject)
            throws JSONException;

    /**
     * Add data object
     *
     * @param dataString Data object string
     * @return An instance of Request builder
     * @throws JSONException If any error occurs while building the Json object
     */
    IGarrivikRequestBuilder addDataObject(@NonNull String dataString)
            throws JSONException;

    /**
     * Add token
     *
     * @param token Token
     * @return An instance of Request builder
     * @throws JSONException If any error occurs while building the Json object
     */
    IGarrivikRequestBuilder addToken(@NonNull String token)
            throws JSONException;

    /**
     * Add user agent
     *
     * @param userAgent User agent
     * @return An instance of Request builder
     */
    IGarrivikRequestBuilder addUserAgent(@NonNull String userAgent);

    /**
     * Add user Id
     *
     * @param userId User Id
     * @return An instance of Request builder
     * @throws JSONException If any error occurs while building the Json object
     */
    IGarrivikRequestBuilder addUserId(@NonNull String userId)
            throws JSONException;

    /**
     * Add spotId
     *
     * @param spotId Spot id of the channel
     * @return An instance of Request builder
     * @throws JSONException If any error occurs while building the Json object
     */
    GarrivikRequestBuilder addSpotId(@NonNull String spotId)
            throws JSONException;
}
