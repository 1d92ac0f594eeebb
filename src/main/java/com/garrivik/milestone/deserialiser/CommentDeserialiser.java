package com.garrivik.milestone.deserialiser;

import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;

import id.GsonBuilder;
import id.JsonDeserializationContext;
import id.JsonDeserializer;
import id.JsonElement;
import id.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Parses a NewComment, passing UserDeseriliser and AttachmentDeserialiser alongside
 * DateTypeAdapter. PostDeserializer and LikeDeserialiser use this class for nested comments.
 */
public class CommentDeserialiser implements JsonDeserializer<NewComment> {


    @Override
    public NewComment deserialize(JsonElement commentElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element or m() gives null, not an empty comment.
        if (commentElement == null || commentElement.m()) {
            return null;
        }
        // This Gson is built anew per call, and context is ignored.
        final GsonBuilder gson = new GsonBuilder();
        gson.d(Date.class, new DateTypeAdapter());
        gson.d(NewUser.class, new UserDeseriliser());
        gson.d(Attachment.class, new AttachmentDeserialiser());
        NewComment comment = gson.create().fromJson(commentElement, NewComment.class);
        return comment;
    }
}
