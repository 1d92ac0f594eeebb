package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.models.OrderDataDateRange;
import com.garrivik.milestone.models.TemplateDataDate;
import com.garrivik.milestone.models.ValueFormat;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Parses a TemplateDataDate, passing ValueFormatDeserializer and OrderDataDateDeserializer. Each
 * of those builds a separate Gson per element.
 */
public final class TemplateDataDateDeserializer implements JsonDeserializer<TemplateDataDate> {
    @Override
    public TemplateDataDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element or m() gives null.
        if (json == null || json.m()) {
            return null;
        }
        // Final, transient and static fields are skipped, the same as in the nested deserialisers.
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .d(ValueFormat.class, new ValueFormatDeserializer())
                .d(OrderDataDateRange.class, new OrderDataDateDeserializer())
                .create()
                .fromJson(json, TemplateDataDate.class);
    }
}
