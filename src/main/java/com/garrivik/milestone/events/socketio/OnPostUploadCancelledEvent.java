package com.garrivik.milestone.events.socketio;

import checks.ParameterChecks;

public final class OnPostUploadCancelledEvent {
    private final String postId;

    public OnPostUploadCancelledEvent(String postId) {
        // The id goes through ParameterChecks before it is stored. The field is final and has no
        // setter.
        ParameterChecks.checkNotNullParameter(postId, "postId");
        this.postId = postId;
    }

    public final String getPostId() {
        return this.postId;
    }
}
