/*
 * Applies the response to a spot-preferences update. On success, result._user and a SpotPrefrences
 * decoded by Gson go to onUpdateSpotPrefSuccess. On error, the "error" value decoded as a String
 * goes to onUpdateSpotPrefFailure. A single lazily created instance is reached through the nested
 * Companion.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SpotPrefrences;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public final class UpdateSpotPrefParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile UpdateSpotPrefParser mInstance;
    public static final Companion Companion = new Companion();

    public static final UpdateSpotPrefParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        String error = null;
        try {
            // If reading or decoding fails, the failure is only logged. No failure callback is
            // made and null is returned.
            error = getGson().fromJson(responseObject.getString("error"), String.class);
            service.onUpdateSpotPrefFailure(error);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        try {
            // A missing result or _user throws here, before any callback. The method then logs and
            // returns the exception message.
            String operateJsonstring = responseObject.getJSONObject("result").getString("_user");
            // Gson maps the whole response, including its top-level keys, into SpotPrefrences, not
            // just the "result" object.
            SpotPrefrences spotPrefrences = getGson().fromJson(responseObject.toString(), SpotPrefrences.class);
            service.onUpdateSpotPrefSuccess(spotPrefrences, operateJsonstring);
            return "read all response received";
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            // This covers decode failures and exceptions thrown by the success callback alike.
            return e.getMessage();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final UpdateSpotPrefParser getInstance() {
            if (UpdateSpotPrefParser.mInstance == null) {
                Class<UpdateSpotPrefParser> cls = UpdateSpotPrefParser.class;
                synchronized (cls) {
                    if (UpdateSpotPrefParser.mInstance == null) {
                        UpdateSpotPrefParser.mInstance = new UpdateSpotPrefParser();
                    }
                }
            }
            return UpdateSpotPrefParser.mInstance;
        }

    }
}
