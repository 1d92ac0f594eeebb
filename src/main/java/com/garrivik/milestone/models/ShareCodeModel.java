/*
 * A plain holder for a URL and a discover code, with getters and setters and no parsing,
 * validation or Parcel support.
 */
package com.garrivik.milestone.models;

public class ShareCodeModel {
    private String url;
    private String discoverCode;

    public ShareCodeModel() {
    }

    public String getDiscoverCode() {
        return discoverCode;
    }

    public String getUrl() {
        return url;
    }

    public void setDiscoverCode(String discoverCode) {
        this.discoverCode = discoverCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
