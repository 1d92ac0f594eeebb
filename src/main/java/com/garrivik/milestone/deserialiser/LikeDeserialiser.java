package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.NewLike;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Parses a NewLike, passing PostDeserializer and CommentDeserialiser. Each of those builds its own
 * Gson again for every nested element.
 */
public class LikeDeserialiser implements JsonDeserializer<NewLike> {

    @Override
    public NewLike deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or m() gives null.
        if (json == null || json.m()) {
            return null;
        }
        // Each call builds its own Gson, so nothing set on the caller's Gson applies.
        GsonBuilder gson = new GsonBuilder();
        gson.d(Date.class, new DateTypeAdapter());
        gson.d(Post.class, new PostDeserializer());
        gson.d(NewComment.class, new CommentDeserialiser());
        NewLike like = gson.create().fromJson(json, NewLike.class);
        return like;
    }
}
