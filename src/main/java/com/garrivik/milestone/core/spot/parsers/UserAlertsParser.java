/*
 * Decodes a page of user alerts and passes it to receivedUserAlerts together with the startId that
 * page belongs to. Failures go to onUserAlertsError. The shared instance is created once, but
 * getInstance overwrites its startId field on every call.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.ActivityFeed;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class UserAlertsParser extends BaseApiParser
        implements ApiParser<ISpotService> {

    private static volatile UserAlertsParser mInstance;
    /**
     * Set by each getInstance call and read in parseSuccess only as a fallback.
     */
    private String startId;

    private UserAlertsParser() {
    }

    /**
     * startId is written to the shared instance on every call, and a later call replaces it, so
     * receivedUserAlerts takes the startId of the request a response answers and this value
     * serves only when that request is not tracked.
     */
    public static UserAlertsParser getInstance(String startId) {
        if (mInstance == null) {
            synchronized (UserAlertsParser.class) {
                if (mInstance == null) {
                    mInstance = new UserAlertsParser();
                }
            }
        }
        // This write happens outside the lock, so concurrent callers overwrite each other's value.
        mInstance.startId = startId;
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        SCError error = null;
        try {
            String errorString = responseObject.getString("error");
            error = getGson().fromJson(errorString, SCError.class);
            service.onUserAlertsError(error.getCode(), error.getMessage());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Code 102 marks an error response that could not be decoded. Code 101 below marks a
            // success response that could not be handled.
            service.onUserAlertsError(102, "Some error occurred");
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        ActivityFeed activityFeed = null;
        try {
            String resultObjectStr = responseObject.getString("result");
            activityFeed = getGson().fromJson(resultObjectStr, ActivityFeed.class);
            // The startId comes from d.options.startId in the request. For example, "abc" passes
            // "abc". An explicit null or an absent key passes null, because isNull is true for
            // both. Only a missing request, "d" or "options" falls back to the field.
            JSONObject options = requestObject != null && requestObject.optJSONObject("d") != null
                    ? requestObject.optJSONObject("d").optJSONObject("options") : null;
            service.receivedUserAlerts(activityFeed, options == null ? startId
                    : options.isNull("startId") ? null : options.optString("startId"));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Reached when "result" is missing, decoding fails or the callback throws. In the last
            // case the decoded feed is still returned.
            service.onUserAlertsError(101, "Some error occurred");
        }
        return activityFeed;
    }
}
