/*
 * Pairs a URL string with a video id string. Both come from the constructor and can be replaced
 * through the setters, and neither is checked for null.
 */
package com.garrivik.milestone.events;

public class StartBrowserActivity {
    private String url;
    private String videoId;

    public StartBrowserActivity(String url, String videoId) {
        this.url = url;
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
