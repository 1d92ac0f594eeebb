/*
 * Parses a Post from JSON with a per-call Gson that routes Date fields to DateTypeAdapter and
 * nested NewComment and NewUser values to CommentDeserialiser and UserDeseriliser.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class PostDeserializer implements JsonDeserializer<Post> {


    @Override
    public Post deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() gives null, not an empty Post.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // A new builder per call keeps Post unregistered in the Gson it makes, so fromJson maps
        // Post reflectively instead of re-entering this method; CommentCreateDeserialiser and
        // LikeDeserialiser reach this class through their Post registrations.
        final GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gson.registerTypeAdapter(NewComment.class, new CommentDeserialiser());
        gson.registerTypeAdapter(NewUser.class, new UserDeseriliser());
        gson.registerTypeAdapter(AttachmentDeserialiser.class, new AttachmentDeserialiser());
        return gson.create().fromJson(json, Post.class);
    }
}
