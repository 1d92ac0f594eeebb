/*
 * Converts between objects, JSON text, org.json objects and string maps using the injected Gson,
 * and merges JSON objects. Conversions to JSONObject and JSONArray serialize with Gson, then
 * reparse the text with org.json. On failure they log a warning and return null.
 */
package com.garrivik.core.serialization;

import com.garrivik.core.extensions.ExtensionsKt;
import com.garrivik.core.serialization.interfaces.ISerializationManager;
import com.garrivik.logger.interfaces.ILogger;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SerializationManager implements ISerializationManager {
    private final Gson gson;
    private final ILogger logger;

    public SerializationManager(Gson gson, ILogger logger) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.gson = gson;
        this.logger = logger;
    }

    private final void merge(JSONObject jsonObject, JSONObject newObject) {
        Iterator<String> iterator = newObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                // A value under an existing key overwrites what is already in jsonObject; a key
                // that fails to copy is logged and skipped, and the loop continues.
                jsonObject.put(key, newObject.get(key));
            } catch (JSONException e) {
                logger.logWarn(e);
            }
        }
    }

    @Override
    public JSONArray convertToJsonArray(Object data) {
        // Returns null, not an empty array, when the text from gson.toJson does not parse as a JSON
        // array.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(gson.toJson(data));
        } catch (JSONException e) {
            logger.logWarn(e);
        }
        return jsonArray;
    }

    @Override
    public JSONObject convertToJsonObject(Object data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(data));
        } catch (JSONException e) {
            logger.logWarn(e);
        }
        return jsonObject;
    }

    @Override
    public <T> T fromJson(String data, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // Null text returns null without calling Gson.
        return (data == null) ? null : gson.fromJson(data, clazz);
    }

    @Override
    public Map<String, String> jsonToMap(String data) throws JSONException {
        Map<String, String> retMap = new HashMap<>();
        // Text failing ExtensionsKt.isNotEmpty yields an empty map rather than an exception.
        if (ExtensionsKt.isNotEmpty(data)) {
            Intrinsics.checkNotNull(data);
            // Unlike the convert methods, malformed text throws JSONException to the caller
            // instead of being logged.
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> keysItr = jsonObject.keys();
            Intrinsics.checkNotNullExpressionValue(keysItr, "jObject.keys()");
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                // Android's org.json getString turns non-string values into text, so {"n":1} maps
                // n to "1".
                String value = jsonObject.getString(key);
                Intrinsics.checkNotNullExpressionValue(value, "value");
                retMap.put(key, value);
            }
        }
        return retMap;
    }

    @Override
    public JSONObject mergeJSONObjects(JSONObject... jsonObjects) {
        Intrinsics.checkNotNullParameter(jsonObjects, "jsonObjects");
        // Inputs are folded in order into a fresh object, so later ones win: {a:1} then {a:2,b:3}
        // gives {a:2,b:3}; the inputs are not modified.
        JSONObject mergedJSON = new JSONObject();
        for (JSONObject obj : jsonObjects) {
            merge(mergedJSON, obj);
        }
        return mergedJSON;
    }

    @Override
    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    @Override
    public <T> T fromJson(String data, Type type) {
        Intrinsics.checkNotNullParameter(type, "clazz");
        // As in the Class overload, null text returns null; the Type form serves generic targets
        // such as lists.
        return (data == null) ? null : gson.fromJson(data, type);
    }
}
