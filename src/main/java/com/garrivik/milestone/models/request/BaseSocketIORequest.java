/*
 * A JSONObject subtype whose constructors pass their JSON text, tokener, map or source object
 * straight to the matching JSONObject constructor, so an instance behaves as a plain JSONObject.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseSocketIORequest extends JSONObject {

    public BaseSocketIORequest() {
    }

    public BaseSocketIORequest(Map copyFrom, String defaultManner) {
        super(copyFrom);
    }

    public BaseSocketIORequest(JSONTokener readFrom, String defaultManner) throws JSONException {
        super(readFrom);
    }

    public BaseSocketIORequest(String json, String defaultManner) throws JSONException {
        super(json);
    }

    /**
     * Copies only the keys listed in names from copyFrom. Names that are absent there are skipped.
     */
    public BaseSocketIORequest(JSONObject copyFrom, String[] names, String defaultManner) throws JSONException {
        super(copyFrom, names);
    }

    public BaseSocketIORequest(String json) throws JSONException {
        super(json);
    }
}
