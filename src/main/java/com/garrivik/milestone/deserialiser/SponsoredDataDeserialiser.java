package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.SponsoredData;

import id.Gson;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;

public class SponsoredDataDeserialiser implements JsonDeserializer<SponsoredData> {

    /**
     * Made once at class load and shared by all instances. Whatever
     * JsonParseUtils.getGsonBuilder() returns at that point decides how SponsoredData is parsed.
     */
    static Gson sponsoredGson = JsonParseUtils.getGsonBuilder();

    @Override
    public SponsoredData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or m() gives null, not an empty SponsoredData.
        if (json == null || json.m()) {
            return null;
        }
        SponsoredData sponsoredData = sponsoredGson.fromJson(json, SponsoredData.class);
        return sponsoredData;
    }
}
