/*
 * Holds an immutable Play Core install state: status, error code, package name, downloaded bytes
 * and total bytes, all exposed through the InstallState accessors. Equality compares all five
 * values against any InstallState through that object's accessors. The hash combines the same five
 * values, and toString prints them in a fixed field order.
 */
package com.garrivik.milestone.update;

import com.google.android.play.core.install.InstallState;

public class GarrivikInstallState extends InstallState {

    private final int status;
    private final int errorCode;
    private final String pkgName;
    private final long downloadedBytes;
    private final long totalBytes;

    /**
     * Package-private constructor. A null packageName throws NullPointerException before either
     * byte count is stored, so pkgName is never null in a built object.
     */
    GarrivikInstallState(int status, int errorCode, String packageName, long downloadedBytes, long totalBytes) {
        this.status = status;
        this.errorCode = errorCode;
        if (packageName == null) {
            throw new NullPointerException("Null packageName");
        } else {
            this.pkgName = packageName;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }
    }

    @Override
    public long bytesDownloaded() {
        return this.downloadedBytes;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof InstallState)) {
            return false;
        } else {
            int ownStatus = this.status;
            InstallState state = (InstallState)object;
            if (ownStatus != state.installStatus()) {
                return false;
            } else if (this.errorCode != state.installErrorCode()) {
                return false;
            } else if (!this.pkgName.equals(state.packageName())) {
                return false;
            } else if (this.downloadedBytes != state.bytesDownloaded()) {
                return false;
            } else {
                return this.totalBytes == state.totalBytesToDownload();
            }
        }
    }

    @Override
    public final int hashCode() {
        return ((((this.status ^ 1000003) * 1000003 ^ this.errorCode) * 1000003 ^ this.pkgName.hashCode()) * 1000003 ^ (int)this.downloadedBytes) * (1000003 ^ (int)this.totalBytes);
    }

    @Override
    public final int installErrorCode() {
        return this.errorCode;
    }

    @Override
    public final int installStatus() {
        return this.status;
    }

    @Override
    public final String packageName() {
        return this.pkgName;
    }

    @Override
    public final String toString() {
        int status = this.status;
        int errorCode = this.errorCode;
        String pkgName = this.pkgName;
        long downloadedBytes = this.downloadedBytes;
        long totalBytes = this.totalBytes;
        // The capacity is only a size hint based on the package name length; StringBuilder grows
        // if the text is longer.
        StringBuilder builder = new StringBuilder(pkgName.length() + 83);
        builder.append("InstallState{installStatus=").append(status).append(", installErrorCode=").append(errorCode).append(", packageName=").append(pkgName);
        builder.append(", bytesDownloaded=").append(downloadedBytes).append(", totalBytesToDownload=").append(totalBytes).append("}");
        pkgName = builder.toString();
        return pkgName;
    }

    @Override
    public long totalBytesToDownload() {
        return this.totalBytes;
    }
}
