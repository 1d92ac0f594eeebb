package com.garrivik.network.base.services.interfaces;

import androidx.annotation.NonNull;

import com.garrivik.network.base.interfaces.IBaseRequestModel;
import com.garrivik.network.base.parsers.IBaseApiParser;
import com.garrivik.network.base.requests.interfaces.IGarrivikRequestBuilder;

import org.json.JSONObject;

/**
 * Base interface for the API services
 */
public interface IBaseApiService {

    /**
     * Gets the request builder for the service
     *
     * @return Requests builder
     */
    IGarrivikRequestBuilder getGarrivikRequestBuilder();

    /**
     * Parse base response and wrap the service detail with results object
     *
     * @param baseResponse Base response object
     */
    void parseResponse(@NonNull final JSONObject baseResponse);

    /**
     * Dispatch the base response
     *
     * @param event An instance of {@link Object}
     */
    void dispatchEvent(@NonNull Object event);

    /**
     * Clear service object
     */
    void clear();

    /**
     * Sends the request
     *
     * @param commonRequest Common request builder
     */
    void sendRequest(@NonNull final IBaseRequestModel commonRequest);

    /**
     * Parse the success response and inject the data with base response
     *
     * @param parser       An instance of {@link IBaseApiParser}
     * @param baseResponse Base response
     * @param dataObject   Data object
     */
    Object parseSuccess(final @NonNull IBaseApiParser<IBaseApiService> parser,
                        final JSONObject baseResponse,
                        final @NonNull JSONObject dataObject);

    /**
     * Parse error response and inject the service object
     *
     * @param parser       An instance of {@link IBaseApiParser}
     * @param baseResponse Base response
     * @return An instance of respective response
     */
    Object parseError(final @NonNull IBaseApiParser<IBaseApiService> parser,
                      final @NonNull JSONObject baseResponse);
}
