/*
 * Handles mute/unmute responses for feed groups. Success forwards the request JSON to the service
 * and returns a fixed message. Errors are decoded into SCError without calling the service.
 */
package com.garrivik.milestone.core.feedGroup.parser;

import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class FeedGroupMuteUnmuteParser extends BaseApiParser implements ApiParser<IFeedGroupService> {

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile FeedGroupMuteUnmuteParser mInstance;

    private FeedGroupMuteUnmuteParser() {
    }

    public static FeedGroupMuteUnmuteParser getInstance() {
        if (mInstance == null) {
            synchronized (FeedGroupMuteUnmuteParser.class) {
                if (mInstance == null)
                    mInstance = new FeedGroupMuteUnmuteParser();
            }
        }
        return mInstance;

    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {

        // Stays null when the "error" field is missing or cannot be decoded.
        SCError error = null;
        try {
            String errorResponse = responseObject.getString("error");
            error = getGson().fromJson(errorResponse, SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);

        }

        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedGroupService service) {
        // The request, not the response, is forwarded, so the service learns which mute setting
        // was asked for.
        service.handleMuteUnmuteparser(requestObject);
        return "Feed mute response received";
    }
}
