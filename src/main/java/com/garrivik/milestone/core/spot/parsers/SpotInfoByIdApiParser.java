/*
 * Turns the response to a single-spot request into calls on ISpotService. On success, the spot
 * built by the inherited getParsedSpot goes to receivedSpotInfo and is returned. On error, the
 * "error" string is decoded as an SCError, and its message and code go to receivedSpotInfoError.
 * One shared instance is created lazily.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class SpotInfoByIdApiParser extends SpotResponseParser
        implements ApiParser<ISpotService> {

    /**
     * Volatile, so a thread that reads the instance outside the lock sees it fully constructed.
     */
    private static volatile SpotInfoByIdApiParser mInstance;

    private SpotInfoByIdApiParser() {
    }

    public static SpotInfoByIdApiParser getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still unset, and
        // the second check stops two racing threads from each building one.
        if (mInstance == null) {
            synchronized (SpotInfoByIdApiParser.class) {
                if (mInstance == null) {
                    mInstance = new SpotInfoByIdApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        SCError error = null;
        try {
            String errorString = responseObject.getString("error");
            error = getGson().fromJson(errorString, SCError.class);
            service.receivedSpotInfoError(error.getMessage(), error.getCode());

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // Reached when "error" is missing or fails to decode. It is also reached when it
            // decodes to null, because error.getMessage() then throws. The service gets a generic
            // message with code 0, and the method returns null.
            service.receivedSpotInfoError("Some error occurred", 0);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject,
                               ISpotService service) {
        // There is no try here, so anything getParsedSpot throws goes to the caller and
        // receivedSpotInfo is not called.
        Spot spot = getParsedSpot(responseObject);
        service.receivedSpotInfo(spot);
        return spot;
    }
}
