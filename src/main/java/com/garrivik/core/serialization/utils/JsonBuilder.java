package com.garrivik.core.serialization.utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Wraps one mutable JSONObject; add changes it in place and returns this so calls chain. A null
 * value passed to add removes that key, as org.json put does.
 */
public class JsonBuilder {

    // json object
    private JSONObject jsonObject;

    /**
     * Default constructor to initialize the json object
     */
    public JsonBuilder() {
        jsonObject = new JSONObject();
    }

    /**
     * Constructor to Build the JSONObject from map
     *
     * @param copyFrom map object
     */
    public JsonBuilder(Map<String, ? extends Object> copyFrom) {
        jsonObject = new JSONObject(copyFrom);
    }

    /**
     * Constructor to Build the JSONObject from tokener
     *
     * @param readFrom JSONTokener object
     * @throws JSONException JSONException handling
     */
    public JsonBuilder(JSONTokener readFrom) throws JSONException {
        jsonObject = new JSONObject(readFrom);
    }

    /**
     * Constructor to copy the JSONObject from json string
     *
     * @param json json string to copy
     * @throws JSONException if the string is not valid json
     */
    public JsonBuilder(String json) throws JSONException {

        jsonObject = new JSONObject(json);
    }

    /**
     * Constructor to copy the JSONObject from json object
     *
     * @param copyFrom json object to copy
     * @param names    the names of the fields to be added to the new JSONObject.
     * @throws JSONException JSONException handling and checking with JSONException
     */
    public JsonBuilder(JSONObject copyFrom, String[] names) throws JSONException {
        // Only the listed names are copied; other keys in copyFrom are left out.
        jsonObject = new JSONObject(copyFrom, names);
    }

    /**
     * Add json property receives key as string and object value
     *
     * @param propertyKey   key of the property
     * @param propertyValue object associated to key
     * @return returns builder
     * @throws JSONException handling exception
     */
    public JsonBuilder add(String propertyKey, Object propertyValue) throws JSONException {
        // add property to json object
        jsonObject.put(propertyKey, propertyValue);
        return this;
    }

    /**
     * Build method to return json object
     *
     * @return JSONObject json object
     */
    public JSONObject build() {
        // Returns the live object, not a copy, so later add calls on this builder also change what
        // build returned.
        return jsonObject;
    }

    protected final JSONObject getJsonObject() {
        return jsonObject;
    }

    protected final void setJsonObject(JSONObject jsonObject) {
        // Replaces the target of later add and build calls; the previous object is no longer
        // touched by this builder.
        this.jsonObject = jsonObject;
    }
}
