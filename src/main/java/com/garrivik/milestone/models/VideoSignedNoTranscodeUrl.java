/*
 * Gson target for a response carrying a key and several URL and file-name strings for a video and
 * its thumbnail, each bound to its JSON name by @SerializedName. Accessors exist for key,
 * putVideoSignedUrl, putThumbnailSignedUrl, videoSignedUrl and thumbnailSignedUrl.
 */
package com.garrivik.milestone.models;

import com.garrivik.milestone.utils.LogField;

import com.google.gson.annotations.SerializedName;

public class VideoSignedNoTranscodeUrl {
    @LogField
    @SerializedName("key")
    private String key;
    /**
     * This field is bound to the JSON key getVideoSignedUrl and is separate from videoSignedUrl,
     * which has its own key.
     */
    @SerializedName("getVideoSignedUrl")
    private String getVideoSignedUrl;
    @SerializedName("putVideoSignedUrl")
    private String putVideoSignedUrl;
    @SerializedName("putThumbnailSignedUrl")
    private String putThumbnailSignedUrl;
    @SerializedName("videoFileName")
    private String videoFileName;
    @SerializedName("getThumbnailSignedUrl")
    private String getThumbnailSignedUrl;
    @SerializedName("signedUrl")
    private String signedUrl;
    @SerializedName("thumbnailFileName")
    private String thumbnailFileName;
    @SerializedName("videoSignedUrl")
    private String videoSignedUrl;
    @SerializedName("thumbnailSignedUrl")
    private String thumbnailSignedUrl;

    public String getKey() {
        return key;
    }

    public String getPutThumbnailSignedUrl() {
        return putThumbnailSignedUrl;
    }

    public String getPutVideoSignedUrl() {
        return putVideoSignedUrl;
    }

    /**
     * Returns thumbnailSignedUrl, not the getThumbnailSignedUrl field; the two come from different
     * JSON keys.
     */
    public String getThumbnailSignedUrl() {
        return thumbnailSignedUrl;
    }

    /**
     * Returns videoSignedUrl, not the field named getVideoSignedUrl; the two come from different
     * JSON keys.
     */
    public String getVideoSignedUrl() {
        return videoSignedUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPutThumbnailSignedUrl(String putThumbnailSignedUrl) {
        this.putThumbnailSignedUrl = putThumbnailSignedUrl;
    }

    public void setPutVideoSignedUrl(String putVideoSignedUrl) {
        this.putVideoSignedUrl = putVideoSignedUrl;
    }

    public void setThumbnailSignedUrl(String thumbnailSignedUrl) {
        this.thumbnailSignedUrl = thumbnailSignedUrl;
    }

    public void setVideoSignedUrl(String videoSignedUrl) {
        this.videoSignedUrl = videoSignedUrl;
    }
}
