package com.garrivik.network.base.parsers;

import androidx.annotation.NonNull;

import com.garrivik.network.base.services.interfaces.IBaseApiService;

import org.json.JSONObject;

/**
 * Interface for the service manager to get parser where service details will be injected to response objects
 */
public interface IBaseApiParser<T extends IBaseApiService> {
    /**
     * Parse the success response and inject the data with base response
     *
     * @param baseResponse Base response
     * @param dataObject   Data object
     */
    Object parseSuccess(final @NonNull JSONObject baseResponse,
                        final @NonNull JSONObject dataObject,
                        final @NonNull T service);

    /**
     * Parse error response and inject the service object
     *
     * @param baseResponse Base response
     * @param service      an instance of {@link IBaseApiService}
     * @return An instance of respective response
     */
    Object parseError(final @NonNull JSONObject baseResponse, final @NonNull T service);
}
