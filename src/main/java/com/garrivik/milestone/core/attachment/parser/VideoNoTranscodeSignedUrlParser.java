/*
 * Parses responses to the no-transcode signed-URL request into a VideoSignedNoTranscodeUrl, or an
 * error into an SCError, using Gson. One shared instance holds the callback from the most recent
 * getInstance call. parseSuccess reports each result twice: first through the service's handle
 * method, which posts a bus event, then to that callback.
 */
package com.garrivik.milestone.core.attachment.parser;

import com.garrivik.milestone.core.attachment.IAttachmentService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.VideoSignedNoTranscodeUrl;
import com.garrivik.milestone.service.helper.OnNoTranscodeVideoApiHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class VideoNoTranscodeSignedUrlParser extends BaseApiParser implements ApiParser<IAttachmentService> {
    private static volatile VideoNoTranscodeSignedUrlParser instance;
    private OnNoTranscodeVideoApiHelper mOnNoTranscodeVideoApiHelper;

    private VideoNoTranscodeSignedUrlParser() {
    }

    public static VideoNoTranscodeSignedUrlParser getInstance(OnNoTranscodeVideoApiHelper onNoTranscodeVideoApiHelper) {
        if (instance == null) {
            synchronized (VideoNoTranscodeSignedUrlParser.class) {
                if (instance == null) {
                    instance = new VideoNoTranscodeSignedUrlParser();
                }
            }
        }
        // Assigned on every call, even when the argument is null, so a null helper clears the
        // previous caller's callback.
        instance.mOnNoTranscodeVideoApiHelper = onNoTranscodeVideoApiHelper;
        return instance;
    }

    @Override
    public Object parseError(JSONObject clientJsonObj, IAttachmentService attachmentServiceapiService) {
        SCError userError = null;
        try {
            // The error field is read as a string and parsed as JSON; a missing field or bad JSON
            // yields null after a warning.
            userError = getGson().fromJson(clientJsonObj.getString("error")
                    , SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return userError;
    }

    @Override
    public Object parseSuccess(JSONObject requestJson, JSONObject clientJsonObj, IAttachmentService attachmentServiceapiService) {
        VideoSignedNoTranscodeUrl videoSignedUrl = null;
        String requestId = "";
        try {
            JSONObject result = clientJsonObj.getJSONObject("result");
            videoSignedUrl = getGson().fromJson(result.toString(), VideoSignedNoTranscodeUrl.class);
            // The id is read after the model. A missing id therefore leaves the parsed model with
            // an empty id, while a missing result leaves the model null and the id empty.
            requestId = clientJsonObj.getString("i");
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        SCLogsManager.getSCLogger().logDebug("VideoSignedUrl", videoSignedUrl);
        // Reached even after a parse failure, so both the bus event and the callback can receive a
        // null model.
        attachmentServiceapiService.handleNoTranscodeSignedUrl(requestId, videoSignedUrl);
        if (mOnNoTranscodeVideoApiHelper != null) {
            mOnNoTranscodeVideoApiHelper.onSignedNoTranscodeUrl(videoSignedUrl);
        }
        return videoSignedUrl;
    }
}
