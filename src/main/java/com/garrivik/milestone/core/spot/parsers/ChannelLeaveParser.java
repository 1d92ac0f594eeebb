package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Reports a spot leave to the ISpotService: the spot id from the request on success, the
 * server message on failure.
 */
public final class ChannelLeaveParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile ChannelLeaveParser mInstance;

    private ChannelLeaveParser() {
    }

    public static ChannelLeaveParser getInstance() {
        if (mInstance == null) {
            synchronized (ChannelLeaveParser.class) {
                if (mInstance == null) {
                    mInstance = new ChannelLeaveParser();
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
        service.onChannelLeave(false, error.getMessage());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        JSONObject data = requestObject == null ? null : requestObject.optJSONObject("d");
        String spotId = data == null ? null : data.optString("_channel", null);
        service.onChannelLeave(true, spotId);
        return "channel leave " + spotId;
    }
}
