package com.garrivik.milestone.events;

/**
 * Asks the web screen to show the no-internet layout for the url that failed.
 */
public class NoInternetLayout {
    private final String url;

    public NoInternetLayout(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
