/*
 * Reads SponsoredData from JSON through one Gson shared across calls, taken from
 * JsonParseUtils.getGsonBuilder() when the class loads.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.SponsoredData;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SponsoredDataDeserialiser implements JsonDeserializer<SponsoredData> {

    /**
     * Assigned once at class load and shared by every call; which adapters apply to SponsoredData
     * depends entirely on how JsonParseUtils configures this Gson.
     */
    static Gson sponsoredGson = JsonParseUtils.getGsonBuilder();

    @Override
    public SponsoredData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() gives null, not an empty SponsoredData.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return sponsoredGson.fromJson(json, SponsoredData.class);
    }
}
