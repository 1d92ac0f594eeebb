/*
 * Reads a ValueFormat from JSON with a per-call Gson that skips final, transient and static fields
 * and converts Date fields through DateTypeAdapter.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.ValueFormat;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Date;

public final class ValueFormatDeserializer implements JsonDeserializer<ValueFormat> {

    @Override
    public ValueFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element or isJsonNull() gives null.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // OrderDataDateDeserializer and TemplateDataDateDeserializer route ValueFormat here; this
        // Gson registers no ValueFormat adapter, so the nested parse ends in reflective field
        // mapping.
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create()
                .fromJson(json, ValueFormat.class);
    }

}
