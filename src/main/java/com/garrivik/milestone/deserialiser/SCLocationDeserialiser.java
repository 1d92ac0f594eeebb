package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.SCGeoLocation;
import com.garrivik.milestone.models.SCLocation;

import id.Gson;
import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class SCLocationDeserialiser implements JsonDeserializer<SCLocation> {
    /**
     * Built once at class load and shared by every instance, unlike most deserialisers here, which
     * build a Gson per call.
     */
    static Gson locationGson = new GsonBuilder()
            .d(Date.class, new DateTypeAdapter())
            .d(SCGeoLocation.class, new SCGeofenceDeserialser())
            .create();

    @Override
    public SCLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or m() gives null.
        if (json == null || json.m()) {
            return null;
        }

        // Nested SCGeoLocation values go through SCGeofenceDeserialser, which builds a further
        // Gson for each one.
        SCLocation location = locationGson.fromJson(json, SCLocation.class);
        return location;
    }
}
