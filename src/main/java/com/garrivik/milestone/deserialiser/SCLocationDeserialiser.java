/*
 * Reads an SCLocation from JSON with one Gson shared by all calls, which uses DateTypeAdapter for
 * dates and SCGeofenceDeserialser for nested SCGeoLocation values.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.SCGeoLocation;
import com.garrivik.milestone.models.SCLocation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class SCLocationDeserialiser implements JsonDeserializer<SCLocation> {
    /**
     * Built once when the class loads and reused by every deserialize call; SCLocation is not
     * registered on it, which keeps the parse from re-entering this method.
     */
    static Gson locationGson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .registerTypeAdapter(SCGeoLocation.class, new SCGeofenceDeserialser())
            .create();

    @Override
    public SCLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() gives null.
        if (json == null || json.isJsonNull()) {
            return null;
        }

        return locationGson.fromJson(json, SCLocation.class);
    }
}
