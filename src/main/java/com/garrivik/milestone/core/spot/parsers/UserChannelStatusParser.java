/*
 * Handles a user's status response by passing result._user, result._channel and result.status to
 * handleUserStatus. Errors are decoded as an SCError and reported through errorReceivingSpotList,
 * with code 0 as the fallback. The single instance is created lazily with double-checked locking.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserChannelStatusParser extends BaseApiParser implements ApiParser<ISpotService> {

    private static volatile UserChannelStatusParser mInstance;

    private UserChannelStatusParser() {

    }

    public static UserChannelStatusParser getInstance() {
        if (mInstance == null) {
            synchronized (UserChannelStatusParser.class) {
                if (mInstance == null) {
                    mInstance = new UserChannelStatusParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        SCError error = null;
        String message;
        int getSpotListErrorCode;
        try {
            String errorString = responseObject.getString("error");
            error = getGson().fromJson(errorString, SCError.class);
            message = error.getMessage();
            getSpotListErrorCode = error.getCode();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            message = "Some error occurred";
            getSpotListErrorCode = 0;
        }
        // This parser uses the same errorReceivingSpotList callback as SpotsListApiParser, so both
        // kinds of error arrive through one service method.
        service.errorReceivingSpotList(message, getSpotListErrorCode);
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        try {
            // Only JSONException is caught. A missing key is logged and handleUserStatus is
            // skipped, but the method still returns the usual string.
            JSONObject resultObject = responseObject.getJSONObject("result");
            service.handleUserStatus(resultObject.getString("_user"), resultObject.getString("_channel"), resultObject.getString("status"));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Returned whether or not handleUserStatus was called.
        return "response received";
    }
}
