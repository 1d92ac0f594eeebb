/*
 * Handles the mark-all-read response. Success notifies the ISpotService with no data. An error is
 * turned into an SCError and returned without any service call, so only the caller of parseError
 * sees the failure.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Reports that all user alerts were marked read. Errors are only logged.
 */
public final class ReadAllParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile ReadAllParser mInstance;

    private ReadAllParser() {
    }

    /**
     * Double-checked locking over a volatile field yields one shared instance across threads.
     */
    public static ReadAllParser getInstance() {
        if (mInstance == null) {
            synchronized (ReadAllParser.class) {
                if (mInstance == null) {
                    mInstance = new ReadAllParser();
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
        // Returned to the caller only; unlike the other spot parsers here, no service method is
        // told of the failure.
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        // Neither the request nor the response body is read, so any success response counts.
        service.onReadAllReceived();
        return "read all response received";
    }
}
