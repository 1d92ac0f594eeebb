/*
 * Gson model of one app entry in a manifest's apps list. Missing JSON keys keep the initializer
 * defaults: empty strings, false flags and empty lists. An explicit JSON null, however, sets a
 * field to null. dependentFolders and relatedApps are plain string lists, unlike the manifest's
 * own dependentFolders, which holds DependentAppsResponse objects. Getters return the stored
 * references and setters replace them without copying, so a list obtained from a getter stays tied
 * to this object.
 */
package com.garrivik.milestone.core.webapps.model;

import com.garrivik.milestone.utils.LogField;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class WebAppResponse implements Serializable {
    @LogField
    @SerializedName("name")
    private String name = "";

    @LogField
    @SerializedName("currentHash")
    private String currentHash = "";

    @LogField
    @SerializedName("localHash")
    private String localHash = "";

    @LogField
    @SerializedName("isDownloading")
    private boolean isDownloading;

    /**
     * false when absent; it only becomes true through the JSON or setForceUpdate.
     */
    @LogField
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    @SerializedName("path")
    private String path = "";

    @SerializedName("startHtmlPath")
    private String startHtmlPath = "";

    @LogField
    @SerializedName("appUrl")
    private String appUrl = "";

    @LogField
    @SerializedName("dependentFolders")
    private ArrayList<String> dependentFolders = new ArrayList<>();

    @LogField
    @SerializedName("relatedApps")
    private ArrayList<String> relatedApps = new ArrayList<>();

    public final String getAppUrl() {
        return this.appUrl;
    }

    public final String getCurrentHash() {
        return this.currentHash;
    }

    /**
     * Returns the live list; adding to it changes this object and anything later serialized from
     * it.
     */
    public final ArrayList<String> getDependentFolders() {
        return this.dependentFolders;
    }

    public final boolean getForceUpdate() {
        return this.forceUpdate;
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

    public final ArrayList<String> getRelatedApps() {
        return this.relatedApps;
    }

    public final String getStartHtmlPath() {
        return this.startHtmlPath;
    }

    public final boolean isDownloading() {
        return this.isDownloading;
    }

    public final void setAppUrl(final String appUrl) {
        this.appUrl = appUrl;
    }

    public final void setCurrentHash(final String currentHash) {
        this.currentHash = currentHash;
    }

    /**
     * Stores the given list reference as is, so later edits by the caller show up here, and a null
     * argument makes the getter return null.
     */
    public final void setDependentFolders(final ArrayList<String> dependentFolders) {
        this.dependentFolders = dependentFolders;
    }

    public final void setDownloading(final boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public final void setForceUpdate(final boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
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

    public final void setRelatedApps(final ArrayList<String> relatedApps) {
        this.relatedApps = relatedApps;
    }

    public final void setStartHtmlPath(final String startHtmlPath) {
        this.startHtmlPath = startHtmlPath;
    }
}
