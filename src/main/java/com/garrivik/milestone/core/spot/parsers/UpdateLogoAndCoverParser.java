/*
 * Applies the response to a logo-and-cover update. On success, "result" is decoded with Gson into
 * a Spot and given to onUpdateSpotLogoAndCoverSuccess. On error, the "error" value is decoded as a
 * String and given to onUpdateSpotLogoAndCoverFailure. A single lazily created instance is reached
 * through the nested Companion.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateLogoAndCoverParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile UpdateLogoAndCoverParser mInstance;
    public static final Companion Companion = new Companion();

    public static final UpdateLogoAndCoverParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        String error = null;
        try {
            // If reading or decoding "error" fails, the failure is only logged. The service gets
            // no callback and null is returned.
            error = getGson().fromJson(responseObject.getString("error"), String.class);
            service.onUpdateSpotLogoAndCoverFailure(error);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) throws JSONException {
        // For a null response, String.valueOf yields the text "null", which Gson decodes to a null
        // Spot that is still passed on. A missing "result" throws JSONException to the caller
        // before the try.
        Spot spot = getGson().fromJson(String.valueOf(responseObject == null ? null : responseObject.getJSONObject("result")), Spot.class);
        try {
            // Only the callback is guarded, so an exception thrown by the service is logged and
            // its message is returned instead of the success string.
            service.onUpdateSpotLogoAndCoverSuccess(spot);
            return "read all response received";
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            return e.getMessage();
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public final UpdateLogoAndCoverParser getInstance() {
            if (UpdateLogoAndCoverParser.mInstance == null) {
                Class<UpdateLogoAndCoverParser> cls = UpdateLogoAndCoverParser.class;
                synchronized (cls) {
                    if (UpdateLogoAndCoverParser.mInstance == null) {
                        UpdateLogoAndCoverParser.mInstance = new UpdateLogoAndCoverParser();
                    }
                }
            }
            return UpdateLogoAndCoverParser.mInstance;
        }

    }
}
