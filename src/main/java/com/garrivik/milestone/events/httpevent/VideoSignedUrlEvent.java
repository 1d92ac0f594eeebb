/*
 * Same shape as the no-transcode variant but for VideoSignedUrl: a request id and a response, both
 * set only in the constructor and read through getters.
 */
package com.garrivik.milestone.events.httpevent;

import com.garrivik.milestone.models.VideoSignedUrl;

public class VideoSignedUrlEvent {
    private String requestId;
    private VideoSignedUrl response;

    public VideoSignedUrlEvent(String requestId, VideoSignedUrl response) {
        this.requestId = requestId;
        this.response = response;
    }

    public String getRequestId() {
        return requestId;
    }

    public VideoSignedUrl getResponse() {
        return response;
    }
}
