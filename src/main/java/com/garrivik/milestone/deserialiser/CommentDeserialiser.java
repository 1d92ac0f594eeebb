/*
 * Builds a NewComment from JSON with a per-call Gson that hands Date fields to DateTypeAdapter,
 * NewUser values to UserDeseriliser and Attachment values to AttachmentDeserialiser.
 */
package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class CommentDeserialiser implements JsonDeserializer<NewComment> {


    @Override
    public NewComment deserialize(JsonElement commentElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or isJsonNull() gives null, not an empty comment.
        if (commentElement == null || commentElement.isJsonNull()) {
            return null;
        }
        // PostDeserializer and LikeDeserialiser register this class for NewComment, so a comment
        // nested in a post or a like passes through here; NewComment is not registered below,
        // which keeps the parse from recursing.
        final GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gson.registerTypeAdapter(NewUser.class, new UserDeseriliser());
        gson.registerTypeAdapter(Attachment.class, new AttachmentDeserialiser());
        return gson.create().fromJson(commentElement, NewComment.class);
    }
}
