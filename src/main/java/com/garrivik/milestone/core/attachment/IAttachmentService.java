/*
 * Contract for requesting signed video URLs on two endpoint paths and for receiving the parsed
 * results. Each fetch method returns a request id, and the matching handle method is later called
 * with a request id and the parsed model.
 */
package com.garrivik.milestone.core.attachment;

import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.models.VideoSignedNoTranscodeUrl;
import com.garrivik.milestone.models.VideoSignedUrl;
import com.garrivik.milestone.service.helper.OnNoTranscodeVideoApiHelper;
import com.garrivik.milestone.service.helper.OnVideoApiHelper;

public interface IAttachmentService extends ApiService {

    String PATH_SIGNED_URL = "/v2/signedurl";
    String PATH_NO_TRANSCODE_SIGNED_URL = "/v3/signedurl";
    void addApiService(String path, IAttachmentService apiServiceImpl);

    String fetchSignedUrl(String videoName, OnVideoApiHelper onVideoApiHelper);
    String fetchNoTranscodeSignedUrl(String videoName, OnNoTranscodeVideoApiHelper onNoTranscodeVideoApiHelper);

    void handleSignedUrl(String requestId, VideoSignedUrl videoSignedUrl);
    void handleNoTranscodeSignedUrl(String requestId, VideoSignedNoTranscodeUrl videoSignedUrl);
}
