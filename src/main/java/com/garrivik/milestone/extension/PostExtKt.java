/*
 * Classifies posts, chats and comments by their first attachment's type or MIME type, or a post by
 * its own feed type. The two core checks, isType and isMimeType, exist in one copy for each model
 * class. Each named helper such as isTypeImage or isMimeTypeGif only passes a fixed string to one
 * of them. With no attachments every check returns false, so a plain text item is never treated as
 * image, video, location or file.
 */
package com.garrivik.milestone.extension;

import kotlin.jvm.internal.Intrinsics;

public final class PostExtKt {
    public static final boolean isType(com.garrivik.milestone.models.Post post, java.lang.String type) {
        Intrinsics.checkNotNullParameter(post, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        // The list is checked for emptiness first because get(0) below would throw on an empty
        // list.
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(post.getAttachments())) {
            // Only the first attachment decides the answer. A post whose first attachment is an
            // image and whose second is a video counts as an image and not as a video.
            return com.garrivik.milestone.utils.ObjectHelper.isSame(post.getAttachments().get(0).getType(), type);
        }
        return false;
    }

    public static final boolean isTypeImage(com.garrivik.milestone.models.Post post) {
        Intrinsics.checkNotNullParameter(post, "<this>");
        return isType(post, "image");
    }

    public static final boolean isTypeLocation(com.garrivik.milestone.models.Chats chat) {
        Intrinsics.checkNotNullParameter(chat, "<this>");
        return isType(chat, "location");
    }

    public static final boolean isTypeVideo(com.garrivik.milestone.models.Post post) {
        Intrinsics.checkNotNullParameter(post, "<this>");
        return isType(post, "video");
    }

    public static final boolean isTypeLocation(com.garrivik.milestone.models.request.CommentCreateResponse comment) {
        Intrinsics.checkNotNullParameter(comment, "<this>");
        return isType(comment, "location");
    }

    public static final boolean isTypeVideo(com.garrivik.milestone.models.Chats chat) {
        Intrinsics.checkNotNullParameter(chat, "<this>");
        return isType(chat, "video");
    }

    /**
     * Same first-attachment rule as the Post version, applied to a comment's attachments.
     */
    public static final boolean isType(com.garrivik.milestone.models.request.CommentCreateResponse comment, java.lang.String type) {
        Intrinsics.checkNotNullParameter(comment, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(comment.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(comment.getAttachments().get(0).getType(), type);
        }
        return false;
    }

    /**
     * Compares the first attachment's MIME type rather than its type category. An attachment of
     * type "image" with MIME type "image/gif" therefore matches both isTypeImage and
     * isMimeTypeGif.
     */
    public static final boolean isMimeType(com.garrivik.milestone.models.Chats chat, java.lang.String type) {
        Intrinsics.checkNotNullParameter(chat, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(chat.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(chat.getAttachments().get(0).getMimeType(), type);
        }
        return false;
    }

    /**
     * Chat version of the first-attachment type check. The location, video, image and file helpers
     * for chats all route through here.
     */
    public static final boolean isType(com.garrivik.milestone.models.Chats chat, java.lang.String type) {
        Intrinsics.checkNotNullParameter(chat, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(chat.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(chat.getAttachments().get(0).getType(), type);
        }
        return false;
    }

    public static final boolean isTypeImage(com.garrivik.milestone.models.Chats chat) {
        Intrinsics.checkNotNullParameter(chat, "<this>");
        return isType(chat, "image");
    }

    public static final boolean isTypeImage(com.garrivik.milestone.models.request.CommentCreateResponse comment) {
        Intrinsics.checkNotNullParameter(comment, "<this>");
        return isType(comment, "image");
    }

    public static final boolean isTypeFile(com.garrivik.milestone.models.Chats chat) {
        Intrinsics.checkNotNullParameter(chat, "<this>");
        return isType(chat, "file");
    }

    public static final boolean isMimeTypeGif(com.garrivik.milestone.models.Chats chat) {
        Intrinsics.checkNotNullParameter(chat, "<this>");
        return isMimeType(chat, "image/gif");
    }

    /**
     * Unlike the other post checks, this reads the post's own type field and ignores attachments,
     * comparing it with BaseConstants.FEED_TYPE_SPONSORED.
     */
    public static final boolean isSponsoredPost(com.garrivik.milestone.models.Post post) {
        Intrinsics.checkNotNullParameter(post, "<this>");
        return com.garrivik.milestone.utils.ObjectHelper.isSame(post.getType(), com.garrivik.milestone.utils.BaseConstants.FEED_TYPE_SPONSORED);
    }

    public static final boolean isTypeFile(com.garrivik.milestone.models.request.CommentCreateResponse comment) {
        Intrinsics.checkNotNullParameter(comment, "<this>");
        return isType(comment, "file");
    }

    /**
     * Comment version of the MIME check, used by isMimeTypeGif.
     */
    public static final boolean isMimeType(com.garrivik.milestone.models.request.CommentCreateResponse comment, java.lang.String type) {
        Intrinsics.checkNotNullParameter(comment, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(comment.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(comment.getAttachments().get(0).getMimeType(), type);
        }
        return false;
    }

    public static final boolean isMimeTypeGif(com.garrivik.milestone.models.request.CommentCreateResponse comment) {
        Intrinsics.checkNotNullParameter(comment, "<this>");
        return isMimeType(comment, "image/gif");
    }

    public static final boolean isTypeFile(com.garrivik.milestone.models.Post post) {
        Intrinsics.checkNotNullParameter(post, "<this>");
        return isType(post, "file");
    }

    public static final boolean isTypeVideo(com.garrivik.milestone.models.request.CommentCreateResponse comment) {
        Intrinsics.checkNotNullParameter(comment, "<this>");
        return isType(comment, "video");
    }
}
