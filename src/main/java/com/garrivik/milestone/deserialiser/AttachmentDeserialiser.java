/*
 * Converts a JSON element into an Attachment with a Gson that applies DateTypeAdapter to Date
 * fields and reads the remaining fields by reflection.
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

public class AttachmentDeserialiser implements JsonDeserializer<Attachment> {


    @Override
    public Attachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() yields null instead of an Attachment.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        final GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        // The inner Gson has no adapter for Attachment, so this fromJson maps fields reflectively
        // instead of calling back into this deserializer; a malformed element surfaces as a
        // JsonParseException from Gson.
        return gson.create().fromJson(json, Attachment.class);
    }
}
