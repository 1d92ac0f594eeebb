/*
 * Maps a JSON element onto BotAttachmentResponse with a Gson built on each call, where
 * DateTypeAdapter reads Date fields and all other fields follow Gson's default reflective mapping.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.BotAttachmentResponse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class BotAttachmentResponseDeserialiser implements JsonDeserializer<BotAttachmentResponse> {

    @Override
    public BotAttachmentResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returns null when the element is null or isJsonNull() holds, so callers must check for null.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // Creating the builder inside the method costs one Gson per call but keeps no shared state
        // between calls, and leaves BotAttachmentResponse unregistered so the parse cannot
        // re-enter here.
        final GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        return gson.create().fromJson(json, BotAttachmentResponse.class);
    }
}
