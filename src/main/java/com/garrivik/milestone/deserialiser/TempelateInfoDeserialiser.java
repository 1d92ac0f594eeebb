package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.TemplateData;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Parses TemplateData with only DateTypeAdapter passed. TemplateDataDeserializer is the other
 * route, which also passes the rich text and date range deserialisers.
 */
public class TempelateInfoDeserialiser implements JsonDeserializer<TemplateData> {


    @Override
    public TemplateData deserialize(JsonElement commentElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or m() gives null.
        if (commentElement == null || commentElement.m()) {
            return null;
        }
        // Built per call; context is unused.
        final GsonBuilder gson = new GsonBuilder();
        gson.d(Date.class, new DateTypeAdapter());
        TemplateData tempelateData = gson.create().fromJson(commentElement, TemplateData.class);
        return tempelateData;
    }
}
