package com.garrivik.milestone.events;

/**
 * Asks the list screen to play a video attachment.
 */
public class StartVideoPlayerEvent {
    private final String url;
    private final String thumbnailUrl;

    public StartVideoPlayerEvent(String url, String thumbnailUrl) {
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
