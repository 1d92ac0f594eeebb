/*
 * Gson model of one entry in a manifest's dependentFolders list. Each field keeps its initializer
 * value when the JSON omits it, because Gson builds the object through the implicit no-argument
 * constructor. Apart from path, every field carries @LogField. The object is serializable, so it
 * can travel inside the manifest when that is stored or passed as a Serializable.
 */
package com.garrivik.milestone.core.webapps.model;

import com.garrivik.milestone.utils.LogField;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class DependentAppsResponse implements Serializable {
    @LogField
    @SerializedName("name")
    private String name = "";

    /**
     * The two hash strings both default to "", so an entry missing either key holds an empty
     * string rather than null.
     */
    @LogField
    @SerializedName("currentHash")
    private String currentHash = "";

    @LogField
    @SerializedName("localHash")
    private String localHash = "";

    /**
     * false unless the JSON sets it or setDownloading is called.
     */
    @LogField
    @SerializedName("isDownloading")
    private boolean isDownloading;

    @SerializedName("path")
    private String path = "";

    public final String getCurrentHash() {
        return this.currentHash;
    }

    public final String getLocalHash() {
        return this.localHash;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean isDownloading() {
        return this.isDownloading;
    }

    public final void setCurrentHash(final String currentHash) {
        this.currentHash = currentHash;
    }

    public final void setDownloading(final boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public final void setLocalHash(final String localHash) {
        this.localHash = localHash;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setPath(final String path) {
        this.path = path;
    }
}
