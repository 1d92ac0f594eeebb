/*
 * Maps a JSON element onto TemplateData with a per-call Gson whose one custom adapter is
 * DateTypeAdapter; unlike TemplateDataDeserializer, it keeps final fields and does no rich-text
 * handling.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.TemplateData;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class TempelateInfoDeserialiser implements JsonDeserializer<TemplateData> {


    @Override
    public TemplateData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() gives null.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // No TemplateData adapter is registered here, so the inner fromJson fills TemplateData
        // reflectively and does not recurse.
        final GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        return gson.create().fromJson(json, TemplateData.class);
    }
}
