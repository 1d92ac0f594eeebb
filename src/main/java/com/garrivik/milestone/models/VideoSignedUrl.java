package com.garrivik.milestone.models;

import com.garrivik.milestone.utils.LogField;

import jd.c_2;

/**
 * Read-only from outside: the class exposes no setters.
 */
public class VideoSignedUrl {
    @LogField
    @c_2("key")
    private String key;
    @c_2("getSignedUrl")
    private String getSignedUrl;
    @c_2("putSignedUrl")
    private String putSignedUrl;
    @c_2("signedUrl")
    private String signedUrl;

    /**
     * This returns the getSignedUrl field, while getSignedUrl() returns signedUrl.
     */
    public String getGetSignedUrl() {
        return getSignedUrl;
    }

    public String getKey() {
        return key;
    }

    public String getPutSignedUrl() {
        return putSignedUrl;
    }

    public String getSignedUrl() {
        return signedUrl;
    }
}
