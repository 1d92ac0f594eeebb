/*
 * Reads a Post a second way: unlike PostDeserializer it skips final, transient and static fields,
 * hands RichText and TemplateData values to RichTextDeserializer and TemplateDataDeserializer, and
 * registers no Date adapter.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.RichText;
import com.garrivik.milestone.models.TemplateData;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class PostParserDeserializer implements JsonDeserializer<Post> {

    @Override
    public Post deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element or isJsonNull() returns null.
        if (json == null || json.isJsonNull()) {
            return null;
        }

        // A TemplateData nested in the post goes through TemplateDataDeserializer, which in turn
        // uses RichTextDeserializer and OrderDataDateDeserializer for its own nested values.
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(RichText.class, new RichTextDeserializer())
                .registerTypeAdapter(TemplateData.class, new TemplateDataDeserializer())
                .create()
                .fromJson(json, Post.class);
    }
}
