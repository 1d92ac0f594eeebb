/*
 * Gson target holding a key and three URL strings, each bound to its JSON name; with no setters or
 * constructor arguments, the fields are filled only by deserialization.
 */
package com.garrivik.milestone.models;

import com.garrivik.milestone.utils.LogField;

import com.google.gson.annotations.SerializedName;

public class VideoSignedUrl {
    @LogField
    @SerializedName("key")
    private String key;
    @SerializedName("getSignedUrl")
    private String getSignedUrl;
    @SerializedName("putSignedUrl")
    private String putSignedUrl;
    @SerializedName("signedUrl")
    private String signedUrl;

    /**
     * Named getGetSignedUrl because it reads the getSignedUrl field; getSignedUrl() returns the
     * separate signedUrl field.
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
