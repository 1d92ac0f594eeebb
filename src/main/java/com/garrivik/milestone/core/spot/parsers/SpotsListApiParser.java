/*
 * Turns the response to a spot-list request into ISpotService calls. On success, the list from the
 * inherited getParsedSpotList goes to receivedSpotList. On error, the decoded SCError's message
 * and code go to errorReceivingSpotList. The instance is a lazily created singleton guarded by
 * double-checked locking.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import org.json.JSONObject;

public class SpotsListApiParser extends SpotResponseParser
        implements ApiParser<ISpotService> {

    private static volatile SpotsListApiParser mInstance;

    private SpotsListApiParser() {
    }

    public static SpotsListApiParser getInstance() {
        if (mInstance == null) {
            synchronized (SpotsListApiParser.class) {
                if (mInstance == null) {
                    mInstance = new SpotsListApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        SCError error = null;
        String message;
        int getSpotListErrorCode;
        // Only reading and decoding sit inside the try. The single errorReceivingSpotList call
        // comes after it, so an exception thrown by the service is not caught here.
        try {
            String errorString = responseObject.getString("error");
            error = getGson().fromJson(errorString, SCError.class);
            message = error.getMessage();
            getSpotListErrorCode = error.getCode();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            message = "Some error occurred";
            // Fallback when "error" is missing, undecodable, or JSON null (error.getMessage()
            // throws). The service gets code 0, and the method returns null.
            getSpotListErrorCode = 0;
        }
        service.errorReceivingSpotList(message, getSpotListErrorCode);
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject,
                               ISpotService service) {
        List<Spot> spotList;
        try {
            // Only IllegalStateException is caught. Any other exception from getParsedSpotList
            // reaches the caller without any service callback.
            spotList = getParsedSpotList(responseObject);
        } catch (IllegalStateException e) {
            // An unreadable result takes the error path.
            service.errorReceivingSpotList("Some error occurred", 0);
            // Null tells the caller no list was produced. The service has already had the error
            // callback.
            return null;
        }
        service.receivedSpotList(spotList);
        return spotList;
    }
}
