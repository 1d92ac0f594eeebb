package com.garrivik.milestone.utils;

import com.garrivik.ServerConfiguration;

/**
 * Values fixed at build time.
 */
public final class BuildInfo {

    /** Base URL of the server, without a trailing slash. */
    public static final String BASE_URL = ServerConfiguration.SERVER_URL;

    private BuildInfo() {
    }
}
