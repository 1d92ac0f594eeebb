package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Hands the spot returned for a join to the ISpotService. Errors are only logged.
 */
public final class ChannelJoinParser extends SpotResponseParser implements ApiParser<ISpotService> {
    private static volatile ChannelJoinParser mInstance;

    private ChannelJoinParser() {
    }

    public static ChannelJoinParser getInstance() {
        if (mInstance == null) {
            synchronized (ChannelJoinParser.class) {
                if (mInstance == null) {
                    mInstance = new ChannelJoinParser();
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
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        Spot spot = getParsedSpot(responseObject);
        service.receivedJoinSpot(spot);
        return spot;
    }
}
