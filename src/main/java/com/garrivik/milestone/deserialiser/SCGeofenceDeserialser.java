/*
 * Reads an SCGeoLocation from JSON through a Gson created per call with DateTypeAdapter for Date
 * fields; SCLocationDeserialiser registers it for geo-location values nested in a location.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.SCGeoLocation;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class SCGeofenceDeserialser implements JsonDeserializer<SCGeoLocation> {

    @Override
    public SCGeoLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() gives null instead of a location.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // SCGeoLocation is left unregistered on this builder, so the inner parse maps it by
        // reflection instead of calling this method again.
        final GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        return gson.create().fromJson(json, SCGeoLocation.class);
    }
}
