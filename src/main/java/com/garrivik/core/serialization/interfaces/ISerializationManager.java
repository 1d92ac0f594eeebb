/*
 * Contract for converting objects to and from JSON text, org.json objects and string maps; only
 * jsonToMap declares JSONException, so its callers must handle parse failures.
 */
package com.garrivik.core.serialization.interfaces;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface ISerializationManager {
    JSONArray convertToJsonArray(Object obj);

    JSONObject convertToJsonObject(Object obj);

    <T> T fromJson(String data, Class<T> clazz);

    <T> T fromJson(String data, Type type);

    Map<String, String> jsonToMap(String data) throws JSONException;

    JSONObject mergeJSONObjects(JSONObject... jsonObjects);

    String toJson(Object obj);
}
