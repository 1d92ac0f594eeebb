package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Reports the exited spot, whose id is taken from the request, to the ISpotService; a refused exit
 * is reported as a failed leave with the server's message.
 */
public final class SpotExitApiParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile SpotExitApiParser mInstance;

    private SpotExitApiParser() {
    }

    public static SpotExitApiParser getInstance() {
        if (mInstance == null) {
            synchronized (SpotExitApiParser.class) {
                if (mInstance == null) {
                    mInstance = new SpotExitApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        // The default error stands in when "error" is missing or unreadable.
        SCError error = SCError.getDefaultError();
        try {
            // A JSON null keeps the default error.
            error = Objects.requireNonNull(getGson().fromJson(responseObject.getString("error"), SCError.class));
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // A refused exit reaches the screen as a failed leave with the server's message.
        service.onChannelLeave(false, error.getMessage());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        JSONObject data = requestObject == null ? null : requestObject.optJSONObject("d");
        String spotId = data == null ? null : data.optString("_channel", null);
        service.onSpotExited(spotId);
        return "spot exited " + spotId;
    }
}
