/*
 * Wraps any JSON element in a RichText that holds its serialized text instead of mapping its
 * fields.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.models.RichText;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class RichTextDeserializer implements JsonDeserializer<RichText> {
    @Override
    public RichText deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final RichText richText = new RichText();
        // A null element leaves data null; otherwise the JSON text is kept as is, so a string
        // primitive such as abc is stored with its surrounding quotes.
        richText.setData(json == null ? null : json.toString());
        return richText;
    }

}
