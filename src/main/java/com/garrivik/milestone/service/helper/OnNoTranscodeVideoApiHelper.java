/*
 * Upload callback that also receives the signed URL for the no-transcode video path.
 */
package com.garrivik.milestone.service.helper;

import com.garrivik.milestone.models.VideoSignedNoTranscodeUrl;

public interface OnNoTranscodeVideoApiHelper extends OnUploadProgress {

    void onSignedNoTranscodeUrl(VideoSignedNoTranscodeUrl signedNoTranscodeUrl);
}
