package com.garrivik.milestone.events.socketio;

import kotlin.jvm.internal.Intrinsics;

public final class OnPostUploadCancelledEvent {
    private final String postId;

    public OnPostUploadCancelledEvent(String postId) {
        // The id goes through Intrinsics before it is stored. The field is final and has no
        // setter.
        Intrinsics.checkNotNullParameter(postId, "postId");
        this.postId = postId;
    }

    public final String getPostId() {
        return this.postId;
    }
}
