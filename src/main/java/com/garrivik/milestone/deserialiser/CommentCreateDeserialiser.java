package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.CommentCreateResponse;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Parses a CommentCreateResponse. UserDeseriliser, AttachmentDeserialiser and PostDeserializer are
 * passed for the nested types, and each of them builds a further Gson of its own.
 */
public class CommentCreateDeserialiser implements JsonDeserializer<CommentCreateResponse> {


    @Override
    public CommentCreateResponse deserialize(JsonElement commentElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or m() yields null instead of a response object.
        if (commentElement == null || commentElement.m()) {
            return null;
        }
        // This Gson is built per call. The context argument is never used.
        GsonBuilder gson = new GsonBuilder();
        gson.d(Date.class, new DateTypeAdapter());
        gson.d(NewUser.class, new UserDeseriliser());
        gson.d(Attachment.class, new AttachmentDeserialiser());
        gson.d(Post.class, new PostDeserializer());
        CommentCreateResponse comment = gson.create().fromJson(commentElement, CommentCreateResponse.class);
        return comment;
    }
}
