package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.ValueFormat;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * Parses a ValueFormat. OrderDataDateDeserializer, TemplateDataDateDeserializer and
 * OrderDataDateRange parsing pass this class for nested values.
 */
public final class ValueFormatDeserializer implements JsonDeserializer<ValueFormat> {

    @Override
    public ValueFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element or m() gives null.
        if (json == null || json.m()) {
            return null;
        }
        // Final, transient and static fields are excluded, so final fields keep their initial
        // values.
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .d(Date.class, new DateTypeAdapter())
                .create()
                .fromJson(json, ValueFormat.class);
    }

}
