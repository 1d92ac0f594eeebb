package com.garrivik.milestone.events;

/**
 * Asks the bot chat to open a PDF.
 */
public class OpenPdfEvent {
    private final String url;

    public OpenPdfEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
