/*
 * Turns an enterprise spot list response into calls on the ISpotService, using the inherited
 * getParsedSpotList to read the success body. Each path makes one service call: the spot list on
 * success, or errorReceivingSpotList with a message and code when the server reports an error or
 * the list cannot be read.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Reports the enterprise spot list, or the error, to the ISpotService.
 */
public final class EnterpriseSpotApiParser extends SpotResponseParser implements ApiParser<ISpotService> {
    private static volatile EnterpriseSpotApiParser mInstance;

    private EnterpriseSpotApiParser() {
    }

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the single
     * instance is published fully built.
     */
    public static EnterpriseSpotApiParser getInstance() {
        if (mInstance == null) {
            synchronized (EnterpriseSpotApiParser.class) {
                if (mInstance == null) {
                    mInstance = new EnterpriseSpotApiParser();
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
        // Message comes before code here, and this call runs even when the fallback error from
        // above is used.
        service.errorReceivingSpotList(error.getMessage(), error.getCode());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        // Only IllegalStateException from getParsedSpotList is caught; any other exception reaches
        // the caller before the service is told.
        List<Spot> spotList;
        try {
            spotList = getParsedSpotList(responseObject);
        } catch (IllegalStateException e) {
            // An unreadable result takes the error path.
            service.errorReceivingSpotList("Some error occurred", 0);
            return null;
        }
        service.receivedEnterpriseSpotInfo(spotList);
        return spotList;
    }
}
