/*
 * Turns the reply to an actions-feed notify into a single boolean for the ISpotService: the
 * "success" flag on success, and false on any error. Both paths call onTaskNotifySuccess, so the
 * service learns the outcome either way. The one shared instance is made lazily with
 * double-checked locking, and the volatile field keeps other threads from seeing it half built.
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
 * Handles the server push telling that the actions feed changed.
 */
public final class ActionTabNotifyParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile ActionTabNotifyParser mInstance;

    private ActionTabNotifyParser() {
    }

    public static ActionTabNotifyParser getInstance() {
        if (mInstance == null) {
            synchronized (ActionTabNotifyParser.class) {
                if (mInstance == null) {
                    mInstance = new ActionTabNotifyParser();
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
        // An error reaches the service as false through the same callback as success; the parsed
        // error goes only to the caller.
        service.onTaskNotifySuccess(false);
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) {
        // A missing "success" reads as false.
        boolean success = responseObject.optBoolean("success");
        service.onTaskNotifySuccess(success);
        return "action feed notify " + success;
    }
}
