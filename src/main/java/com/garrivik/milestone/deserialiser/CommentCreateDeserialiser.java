/*
 * Parses a comment-creation response with a Gson assembled per call, which hands Date fields to
 * DateTypeAdapter and nested NewUser, Attachment and Post values to their own deserializers in
 * this package, each of which builds its own Gson in turn.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.CommentCreateResponse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class CommentCreateDeserialiser implements JsonDeserializer<CommentCreateResponse> {


    @Override
    public CommentCreateResponse deserialize(JsonElement commentElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() yields null instead of a response object.
        if (commentElement == null || commentElement.isJsonNull()) {
            return null;
        }
        // The adapters registered here apply to the nested types met while reading
        // CommentCreateResponse; the outer type itself is mapped by reflection, so this method is
        // not re-entered.
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gson.registerTypeAdapter(NewUser.class, new UserDeseriliser());
        gson.registerTypeAdapter(Attachment.class, new AttachmentDeserialiser());
        gson.registerTypeAdapter(Post.class, new PostDeserializer());
        return gson.create().fromJson(commentElement, CommentCreateResponse.class);
    }
}
