/*
 * Applies the response to a user-permission update. On success, result._user, result._channel and
 * result.message go to onUserPermissionUpdatedSuccess. On error, the "error" value decoded as a
 * String goes to onUserPermissionUpdatedFailure. A single lazily created instance is reached
 * through the nested Companion.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class UpdateUserPermissionParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile UpdateUserPermissionParser mInstance;
    public static final Companion Companion = new Companion();

    public static final UpdateUserPermissionParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        String error = null;
        try {
            // If reading or decoding fails, the failure is only logged. The service gets no
            // callback and null is returned.
            error = getGson().fromJson(responseObject.getString("error"), String.class);
            service.onUserPermissionUpdatedFailure(error);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        try {
            // All three keys must exist under "result". If any is missing, a JSONException is
            // thrown before the callback, and the catch below returns its message.
            String  message = responseObject.getJSONObject("result").getString("message");
            service.onUserPermissionUpdatedSuccess(responseObject.getJSONObject("result").getString("_user"),responseObject.getJSONObject("result").getString("_channel"),message);
            return "read all response received";
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            // Also returned when the success callback itself throws.
            return e.getMessage();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final UpdateUserPermissionParser getInstance() {
            if (UpdateUserPermissionParser.mInstance == null) {
                Class<UpdateUserPermissionParser> cls = UpdateUserPermissionParser.class;
                synchronized (cls) {
                    if (UpdateUserPermissionParser.mInstance == null) {
                        UpdateUserPermissionParser.mInstance = new UpdateUserPermissionParser();
                    }
                }
            }
            return UpdateUserPermissionParser.mInstance;
        }

    }
}
