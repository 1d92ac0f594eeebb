/*
 * Maps a JSON element onto OrderDataDateRange, passes ValueFormat values to
 * ValueFormatDeserializer and skips final, transient and static fields.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.models.OrderDataDateRange;
import com.garrivik.milestone.models.ValueFormat;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class OrderDataDateDeserializer implements JsonDeserializer<OrderDataDateRange> {
    @Override
    public OrderDataDateRange deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element or isJsonNull() gives null.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // excludeFieldsWithModifiers replaces Gson's default exclusion of transient and static
        // fields, so listing FINAL here also keeps final fields from being set from JSON; without
        // it Gson would write into them reflectively.
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(ValueFormat.class, new ValueFormatDeserializer())
                .create()
                .fromJson(json, OrderDataDateRange.class);
    }

}
