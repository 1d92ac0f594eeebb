/*
 * Upload progress callback that also receives the signed video upload URL.
 */
package com.garrivik.milestone.service.helper;

import com.garrivik.milestone.models.VideoSignedUrl;

public interface OnVideoApiHelper extends OnUploadProgress {

    void onSignedUrl(VideoSignedUrl signedUrl);

}
