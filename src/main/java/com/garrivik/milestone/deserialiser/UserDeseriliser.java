/*
 * Reads a NewUser from JSON with a per-call Gson whose one custom adapter is DateTypeAdapter;
 * CommentDeserialiser, CommentCreateDeserialiser and PostDeserializer register it for nested
 * users.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.NewUser;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class UserDeseriliser implements JsonDeserializer<NewUser> {


    @Override
    public NewUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() gives null.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // NewUser itself is not registered on this builder, so fromJson maps it reflectively
        // instead of re-entering this method.
        final GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        return gson.create().fromJson(json, NewUser.class);
    }
}
