/*
 * Pairs a VideoSignedNoTranscodeUrl response with a request id string. Both are set only in the
 * constructor and have no setters, so getRequestId can be compared against the id a caller sent.
 */
package com.garrivik.milestone.events.httpevent;

import com.garrivik.milestone.models.VideoSignedNoTranscodeUrl;

public class VideoSignedNoTranscodeUrlEvent {
    private String requestId;
    private VideoSignedNoTranscodeUrl response;

    public VideoSignedNoTranscodeUrlEvent(String requestId, VideoSignedNoTranscodeUrl response) {
        this.requestId = requestId;
        this.response = response;
    }

    public String getRequestId() {
        return requestId;
    }

    public VideoSignedNoTranscodeUrl getResponse() {
        return response;
    }
}
