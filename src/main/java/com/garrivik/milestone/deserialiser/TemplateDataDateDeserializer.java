/*
 * Maps JSON onto TemplateDataDate while skipping final, transient and static fields; ValueFormat
 * is handled by ValueFormatDeserializer and OrderDataDateRange by OrderDataDateDeserializer.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.models.OrderDataDateRange;
import com.garrivik.milestone.models.TemplateDataDate;
import com.garrivik.milestone.models.ValueFormat;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class TemplateDataDateDeserializer implements JsonDeserializer<TemplateDataDate> {
    @Override
    public TemplateDataDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element or isJsonNull() gives null.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // Each call builds a fresh Gson here, and each nested OrderDataDateRange then builds
        // another inside OrderDataDateDeserializer, which in turn registers
        // ValueFormatDeserializer for its own ValueFormat values.
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(ValueFormat.class, new ValueFormatDeserializer())
                .registerTypeAdapter(OrderDataDateRange.class, new OrderDataDateDeserializer())
                .create()
                .fromJson(json, TemplateDataDate.class);
    }
}
