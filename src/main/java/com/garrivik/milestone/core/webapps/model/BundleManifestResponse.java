/*
 * Gson model of a bundle manifest, shared by both callbacks. They read version, bridgeVersion and
 * deployedAt to decide on an update, then pass the whole object to the utility classes and
 * serialize it back to JSON for storage. Field initializers run through the default constructor,
 * so keys missing from the JSON keep these defaults, while an explicit JSON null replaces them
 * with null.
 */
package com.garrivik.milestone.core.webapps.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class BundleManifestResponse implements Serializable {

    /**
     * Kept as a string: BundleManifestCallback parses it with Long.parseLong and aborts on
     * failure, while TasksManifestCallback falls back to 0.
     */
    @SerializedName("version")
    private String version = "";

    @SerializedName("bridgeVersion")
    private int bridgeVersion;

    /**
     * Converted to milliseconds by WebAppBundleUtils and compared with the stored deployed time.
     */
    @SerializedName("deployedAt")
    private String deployedAt = "";

    @SerializedName("apps")
    private List<WebAppResponse> apps = new ArrayList<>();

    @SerializedName("dependentFolders")
    private List<DependentAppsResponse> dependentFolders = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes by callers alter this manifest and what is
     * later serialized.
     */
    public final List<WebAppResponse> getApps() {
        return this.apps;
    }

    public final int getBridgeVersion() {
        return this.bridgeVersion;
    }

    public final List<DependentAppsResponse> getDependentFolders() {
        return this.dependentFolders;
    }

    public final String getDeployedAt() {
        return this.deployedAt;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setApps(final List<WebAppResponse> apps) {
        this.apps = apps;
    }

    public final void setBridgeVersion(final int bridgeVersion) {
        this.bridgeVersion = bridgeVersion;
    }

    public final void setDependentFolders(final List<DependentAppsResponse> dependentFolders) {
        this.dependentFolders = dependentFolders;
    }

    public final void setDeployedAt(final String deployedAt) {
        this.deployedAt = deployedAt;
    }

    public final void setVersion(final String version) {
        this.version = version;
    }
}
