/*
 * Decodes one pushed user alert from "result" with Gson and hands it to
 * receivedUserActivityFeedAdd. The single instance is created lazily with double-checked locking.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.push_notification.UserAlert;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNotificationFeedParser extends BaseApiParser
        implements ApiParser<ISpotService> {

    private static volatile UserNotificationFeedParser mInstance;

    private UserNotificationFeedParser() {
    }

    public static UserNotificationFeedParser getInstance() {
        if (mInstance == null) {
            synchronized (UserNotificationFeedParser.class) {
                if (mInstance == null) {
                    mInstance = new UserNotificationFeedParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Decodes "error" into an SCError and returns it, or returns null if that fails. No service
     * callback is made on this path.
     */
    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        SCError error = null;
        try {
            String errorString = responseObject.getString("error");
            error = getGson().fromJson(errorString, SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        UserAlert userAlert = null;
        try {
            // A missing "result" throws a JSONException, which is logged and leaves the method
            // returning null. Gson decoding exceptions are not JSONException and reach the caller.
            String resultObjectStr = responseObject.getString("result");
            userAlert = getGson().fromJson(resultObjectStr, UserAlert.class);
            service.receivedUserActivityFeedAdd(userAlert);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Null when "result" was missing. Otherwise it is the decoded alert, which the service has
        // already received.
        return userAlert;
    }

}
