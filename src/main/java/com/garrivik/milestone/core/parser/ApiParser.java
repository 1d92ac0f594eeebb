package com.garrivik.milestone.core.parser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the basic interface for any parser.
 * The implementation for this API only API responses
 * related to this specific API will be given in the parse
 * method.
 * <p>
 * The service type is given in the generic type.
 *
 */
public interface ApiParser<T extends ApiService> {

    /**
     * Interface fields are implicitly static and final, so every parser and service shares this
     * one map. Registering the same path again replaces the earlier parser.
     */
    Map<String, ApiParser> apiPathParser = new HashMap<>();

    /**
     * this method parses the response for the right type.
     *
     * @param response API response for this specific path
     * @return Parsed response or POJO objects
     */
    Object parseSuccess(JSONObject response, JSONObject requestData, T apiService) throws JSONException;

    /**
     * this method parses the failure for the specific API.
     *
     * @return Parsed response or POJO objects
     */
    Object parseError(final JSONObject response, T apiService) throws JSONException;
}
