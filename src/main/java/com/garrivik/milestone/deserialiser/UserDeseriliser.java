package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.NewUser;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Parses a NewUser. CommentDeserialiser, CommentCreateDeserialiser and PostDeserializer pass this
 * class for nested users.
 */
public class UserDeseriliser implements JsonDeserializer<NewUser> {


    @Override
    public NewUser deserialize(JsonElement commentElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or m() gives null.
        if (commentElement == null || commentElement.m()) {
            return null;
        }
        // Each call gets its own Gson with DateTypeAdapter for Date; context is unused.
        final GsonBuilder gson = new GsonBuilder();
        gson.d(Date.class, new DateTypeAdapter());
        NewUser comment = gson.create().fromJson(commentElement, NewUser.class);
        return comment;
    }
}
