/*
 * Handles the storage permission result: a grant runs the supplied action, a permanent denial asks
 * the fragment to show its notice, and a plain denial is only logged.
 */
package com.garrivik.milestone.home.feed.create

import com.garrivik.milestone.permision.PermissionResult
import com.garrivik.milestone.utils.SCLogsManager

class StoragePermissionCallback(private val func: () -> Unit, private val fragment: BaseFeedCreateFragment) : PermissionResult {
    override fun permissionDenied() {
        SCLogsManager.getSCLogger().logDebug("WRITE_EXTERNAL_STORAGE Permission Denied")
    }

    override fun permissionForeverDenied() {
        fragment.showPermissionDeniedForever()
    }

    override fun permissionGranted() {
        func()
        SCLogsManager.getSCLogger().logDebug("WRITE_EXTERNAL_STORAGE Permission Granted")
    }
}
