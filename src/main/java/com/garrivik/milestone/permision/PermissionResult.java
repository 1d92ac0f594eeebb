/*
 * Callback for the three outcomes of a permission request.
 */
package com.garrivik.milestone.permision;

public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
