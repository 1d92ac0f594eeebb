/*
 * Turns responses to the signed-URL request into a VideoSignedUrl, or an error into an SCError,
 * via Gson. getInstance hands back one shared parser and overwrites its helper each time, so only
 * the latest fetchSignedUrl caller's helper is notified. parseSuccess passes each outcome to
 * handleSignedUrl and then to that helper.
 */
package com.garrivik.milestone.core.attachment.parser;

import com.garrivik.milestone.core.attachment.IAttachmentService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.VideoSignedUrl;
import com.garrivik.milestone.service.helper.OnVideoApiHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class VideoSignedUrlParser extends BaseApiParser implements ApiParser<IAttachmentService> {
    private static volatile VideoSignedUrlParser instance;
    private OnVideoApiHelper onVideoApiHelper;

    private VideoSignedUrlParser() {
    }

    public static VideoSignedUrlParser getInstance(OnVideoApiHelper onVideoApiHelper) {
        if (instance == null) {
            synchronized (VideoSignedUrlParser.class) {
                if (instance == null) {
                    instance = new VideoSignedUrlParser();
                }
            }
        }
        instance.onVideoApiHelper = onVideoApiHelper;
        return instance;
    }

    @Override
    public Object parseError(JSONObject clientJsonObj, IAttachmentService attachmentServiceapiService) {
        SCError userError = null;
        try {
            // Any failure here, such as no error key, is logged as a warning and produces null.
            userError = getGson().fromJson(clientJsonObj.getString("error")
                    , SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return userError;
    }

    @Override
    public Object parseSuccess(JSONObject requestJson, JSONObject clientJsonObj, IAttachmentService attachmentServiceapiService) {
        VideoSignedUrl videoSignedUrl = null;
        String requestId = "";
        try {
            // Example: a response with a result object but no i key gives a parsed model with
            // requestId "". With no result key, the model stays null as well.
            JSONObject result = clientJsonObj.getJSONObject("result");
            videoSignedUrl = getGson().fromJson(result.toString(), VideoSignedUrl.class);
            requestId = clientJsonObj.getString("i");
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        SCLogsManager.getSCLogger().logDebug("VideoSignedUrl", videoSignedUrl);
        // Called whatever the parse outcome, so bus subscribers and the helper must accept a null
        // model.
        attachmentServiceapiService.handleSignedUrl(requestId, videoSignedUrl);
        if (onVideoApiHelper != null) {
            onVideoApiHelper.onSignedUrl(videoSignedUrl);
        }
        return videoSignedUrl;
    }
}
