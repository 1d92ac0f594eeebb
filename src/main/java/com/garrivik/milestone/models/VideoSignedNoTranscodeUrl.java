package com.garrivik.milestone.models;

import com.garrivik.milestone.utils.LogField;

import jd.c_2;

/**
 * Several fields here have no accessor, and each getter reads the field without the get or put
 * prefix.
 */
public class VideoSignedNoTranscodeUrl {
    @LogField
    @c_2("key")
    private String key;
    @c_2("getVideoSignedUrl")
    private String getVideoSignedUrl;
    @c_2("putVideoSignedUrl")
    private String putVideoSignedUrl;
    @c_2("putThumbnailSignedUrl")
    private String putThumbnailSignedUrl;
    @c_2("videoFileName")
    private String videoFileName;
    @c_2("getThumbnailSignedUrl")
    private String getThumbnailSignedUrl;
    @c_2("signedUrl")
    private String signedUrl;
    @c_2("thumbnailFileName")
    private String thumbnailFileName;
    @c_2("videoSignedUrl")
    private String videoSignedUrl;
    @c_2("thumbnailSignedUrl")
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
     * This returns thumbnailSignedUrl, not the getThumbnailSignedUrl field.
     */
    public String getThumbnailSignedUrl() {
        return thumbnailSignedUrl;
    }

    /**
     * This returns videoSignedUrl, not the getVideoSignedUrl field.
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
