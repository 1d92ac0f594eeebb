/*
 * Turns a JSON element into an Attachment through a Gson built on each call, where DateTypeAdapter
 * reads every Date field and other fields follow Gson's default reflective mapping.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.Attachment;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class AppUsageSessionDeserialiser implements JsonDeserializer<Attachment> {


    @Override
    public Attachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returns null, not an empty Attachment, when the element is null or isJsonNull() holds.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // A fresh builder per call means the Gson it makes has no adapter for Attachment, so
        // parsing Attachment inside it does not recurse back into this method.
        final GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        return gson.create().fromJson(json, Attachment.class);
    }
}
