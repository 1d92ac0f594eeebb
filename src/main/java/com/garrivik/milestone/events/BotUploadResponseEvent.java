/*
 * Mutable holder that pairs a response string with an attachment id. There is no constructor that
 * takes them, so both start null and are filled through the setters.
 */
package com.garrivik.milestone.events;

public class BotUploadResponseEvent {
    String response;
    String attachmentId;

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getResponse() {
        return response;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "BotUploadResponseEvent{" +
                "response='" + response + '\'' +
                ", attachmentId='" + attachmentId + '\'' +
                '}';
    }
}
