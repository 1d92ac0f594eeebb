package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.Attachment;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Produces an Attachment, parsed the same way as in AttachmentDeserialiser despite the class name.
 */
public class AppUsageSessionDeserialiser implements JsonDeserializer<Attachment> {


    @Override
    public Attachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returns null, not an empty Attachment, when the element is null or m() holds.
        if (json == null || json.m()) {
            return null;
        }
        // A separate Gson is built on every call, so context and the caller's settings are not
        // used.
        final GsonBuilder gson = new GsonBuilder();
        gson.d(Date.class, new DateTypeAdapter());
        Attachment attachment = gson.create().fromJson(json, Attachment.class);
        return attachment;
    }
}
