/*
 * Parses TemplateData from JSON in two passes. First Gson fills the fields, skipping final,
 * transient and static ones and using RichTextDeserializer and OrderDataDateDeserializer for
 * nested values. Then the description rich text is rebuilt from the descriptionRichText property
 * of the source object.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.models.OrderDataDateRange;
import com.garrivik.milestone.models.RichText;
import com.garrivik.milestone.models.TemplateData;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class TemplateDataDeserializer implements JsonDeserializer<TemplateData> {
    @Override
    public TemplateData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element or isJsonNull() gives null.
        if (json == null || json.isJsonNull()) {
            return null;
        }

        final TemplateData templateData = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(RichText.class, new RichTextDeserializer())
                .registerTypeAdapter(OrderDataDateRange.class, new OrderDataDateDeserializer())
                .create()
                .fromJson(json, TemplateData.class);

        // The description is kept as its raw JSON text
        templateData.setDescriptionRichText(new RichText());
        final RichText templateDataRichText = templateData.getDescriptionRichText();
        if (templateDataRichText != null) {
            String strTemp = null;
            // getAsJsonObject throws IllegalStateException when the element is not an object, for
            // example a top-level JSON array, so the null check below does not cover that case.
            final JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject != null) {
                final JsonElement descriptionRichTextElement = jsonObject.get("descriptionRichText");
                if (descriptionRichTextElement != null) {
                    // toString keeps the element as JSON text: an object keeps its braces and
                    // fields, a string keeps its quotes, and a JSON null becomes the text null; a
                    // missing property leaves strTemp null.
                    strTemp = descriptionRichTextElement.toString();
                }
            }
            templateDataRichText.setData(strTemp);
        }
        return templateData;
    }

}
