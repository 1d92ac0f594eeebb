package com.garrivik.milestone.events;

/**
 * Posted when a shown loader times out. path is the text the loader was started with.
 */
public class LoaderTimeOutEvent {
    private final String path;

    public LoaderTimeOutEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
