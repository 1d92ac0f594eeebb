/*
 * Callback for upload progress updates. It also lets the uploader ask whether the user cancelled.
 */
package com.garrivik.milestone.service.helper;

import com.garrivik.milestone.utils.uploadProgress.UploadProgressToServer;

public interface OnUploadProgress {

    void uploadProgress(final UploadProgressToServer progressToServer);

    boolean isCancelled();

}
