package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Reports that the selected user alerts were marked read, or the error, to the ISpotService.
 */
public final class ReadSelectedParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile ReadSelectedParser mInstance;

    private ReadSelectedParser() {
    }

    public static ReadSelectedParser getInstance() {
        if (mInstance == null) {
            synchronized (ReadSelectedParser.class) {
                if (mInstance == null) {
                    mInstance = new ReadSelectedParser();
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
        service.onReadSelectedFailed(error.getCode(), error.getMessage());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        service.onReadSelectedReceived();
        return "read selected response received";
    }
}
