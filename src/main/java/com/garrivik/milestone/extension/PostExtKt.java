package com.garrivik.milestone.extension;

import kotlin.jvm.internal.Intrinsics;

/**
 * Attachment checks look only at the first attachment. For example, a post with an image followed
 * by a video counts as an image and never as a video.
 */
public final class PostExtKt {
    /**
     * Returns false when ObjectHelper reports the attachments empty, so a post without attachments
     * matches no type. Type strings are compared through ObjectHelper.isSame with the literal
     * passed in.
     */
    public static final boolean isType(com.garrivik.milestone.models.Post _this, java.lang.String type) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(_this.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(_this.getAttachments().get(0).getType(), type);
        }
        return false;
    }

    public static final boolean isTypeImage(com.garrivik.milestone.models.Post _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "image");
    }

    public static final boolean isTypeLocation(com.garrivik.milestone.models.Chats _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "location");
    }

    public static final boolean isTypeVideo(com.garrivik.milestone.models.Post _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "video");
    }

    public static final boolean isTypeLocation(com.garrivik.milestone.models.request.CommentCreateResponse _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "location");
    }

    public static final boolean isTypeVideo(com.garrivik.milestone.models.Chats _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "video");
    }

    /**
     * Same rule as the Post overload: only the first attachment's type counts, and no attachments
     * gives false.
     */
    public static final boolean isType(com.garrivik.milestone.models.request.CommentCreateResponse _this, java.lang.String type) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(_this.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(_this.getAttachments().get(0).getType(), type);
        }
        return false;
    }

    /**
     * Compares the full MIME string, not just its major type. "image/gif" matches only itself, and
     * "image/png" does not count as "image".
     */
    public static final boolean isMimeType(com.garrivik.milestone.models.Chats _this, java.lang.String type) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(_this.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(_this.getAttachments().get(0).getMimeType(), type);
        }
        return false;
    }

    /**
     * Same first-attachment rule as the Post and CommentCreateResponse overloads. Keep all three
     * in step when adding types.
     */
    public static final boolean isType(com.garrivik.milestone.models.Chats _this, java.lang.String type) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(_this.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(_this.getAttachments().get(0).getType(), type);
        }
        return false;
    }

    public static final boolean isTypeImage(com.garrivik.milestone.models.Chats _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "image");
    }

    public static final boolean isTypeImage(com.garrivik.milestone.models.request.CommentCreateResponse _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "image");
    }

    public static final boolean isTypeFile(com.garrivik.milestone.models.Chats _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "file");
    }

    /**
     * Only the first attachment's MIME type decides. A chat whose first attachment is a GIF but
     * whose type field says "image" passes both this check and isTypeImage.
     */
    public static final boolean isMimeTypeGif(com.garrivik.milestone.models.Chats _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isMimeType(_this, "image/gif");
    }

    /**
     * Sponsored status comes from the post's own type field, not from its attachments.
     */
    public static final boolean isSponsoredPost(com.garrivik.milestone.models.Post _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return com.garrivik.milestone.utils.ObjectHelper.isSame(_this.getType(), com.garrivik.milestone.utils.BaseConstants.FEED_TYPE_SPONSORED);
    }

    public static final boolean isTypeFile(com.garrivik.milestone.models.request.CommentCreateResponse _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "file");
    }

    public static final boolean isMimeType(com.garrivik.milestone.models.request.CommentCreateResponse _this, java.lang.String type) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        if (!com.garrivik.milestone.utils.ObjectHelper.isEmpty(_this.getAttachments())) {
            return com.garrivik.milestone.utils.ObjectHelper.isSame(_this.getAttachments().get(0).getMimeType(), type);
        }
        return false;
    }

    public static final boolean isMimeTypeGif(com.garrivik.milestone.models.request.CommentCreateResponse _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isMimeType(_this, "image/gif");
    }

    public static final boolean isTypeFile(com.garrivik.milestone.models.Post _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "file");
    }

    public static final boolean isTypeVideo(com.garrivik.milestone.models.request.CommentCreateResponse _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return isType(_this, "video");
    }
}
