package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.BotAttachmentResponse;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Builds a BotAttachmentResponse through its own Gson, with DateTypeAdapter passed for Date.
 */
public class BotAttachmentResponseDeserialiser implements JsonDeserializer<BotAttachmentResponse> {

    @Override
    public BotAttachmentResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returns null when the element is null or m() holds, so callers must check for null.
        if (json == null || json.m()) {
            return null;
        }
        // The builder is fresh on each call. Nothing set on the calling Gson or context carries
        // over.
        final GsonBuilder gson = new GsonBuilder();
        gson.d(Date.class, new DateTypeAdapter());
        BotAttachmentResponse attachment = gson.create().fromJson(json, BotAttachmentResponse.class);
        return attachment;
    }
}
