/*
 * Reads a NewLike from JSON with a per-call Gson that routes Date fields to DateTypeAdapter and
 * nested Post and NewComment values to PostDeserializer and CommentDeserialiser.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.NewLike;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class LikeDeserialiser implements JsonDeserializer<NewLike> {

    @Override
    public NewLike deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() gives null.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // Each nested deserializer builds its own Gson, so a like holding a post that holds
        // comments creates one Gson here, one in PostDeserializer and one more for each comment
        // parsed inside it.
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gson.registerTypeAdapter(Post.class, new PostDeserializer());
        gson.registerTypeAdapter(NewComment.class, new CommentDeserialiser());
        return gson.create().fromJson(json, NewLike.class);
    }
}
