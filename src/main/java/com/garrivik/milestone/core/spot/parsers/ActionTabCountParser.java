package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the unread task count of the actions tab ("count" of the result), or the error, to
 * the ISpotService.
 */
public final class ActionTabCountParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile ActionTabCountParser mInstance;

    private ActionTabCountParser() {
    }

    public static ActionTabCountParser getInstance() {
        if (mInstance == null) {
            synchronized (ActionTabCountParser.class) {
                if (mInstance == null) {
                    mInstance = new ActionTabCountParser();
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
        service.onTaskCountFailure(error.getMessage());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) throws JSONException {
        // A missing or non-numeric "count" gives 0.
        int count = responseObject.getJSONObject("result").optInt("count");
        service.onTaskCountSuccess(count);
        return "task count " + count;
    }
}
