/*
 * Fetches the unread alert count from "result.count" and passes it to onUnreadAlertCountSuccess.
 * Failures go to onUnreadAlertCountFailure with the decoded SCError or a built-in default. A
 * single lazily created instance is reached through the nested Companion.
 */
package com.garrivik.milestone.core.spot.parsers;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.spot.ISpotService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnreadAlertCountParser extends BaseApiParser implements ApiParser<ISpotService> {
    private static volatile UnreadAlertCountParser mInstance;
    public static final Companion Companion = new Companion();

    public static final UnreadAlertCountParser getInstance() {
        return Companion.getInstance();
    }

    @Override
    public Object parseError(JSONObject responseObject, ISpotService service) {
        // The default stays in place, with code 2001, whenever "error" is missing or fails to
        // decode.
        SCError error = new SCError(2001, "Some error occurred");
        try {
            SCError fromJson = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // a JSON null keeps the default error
            error = Objects.requireNonNull(fromJson);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Outside the try, so the failure callback is made exactly once on every error path.
        service.onUnreadAlertCountFailure(error.getMessage(), error.getCode());
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, ISpotService service) throws JSONException {
        // optInt gives 0 when "count" is absent or not numeric, so a missing count reports 0
        // unread. A missing "result" throws JSONException to the caller before any callback.
        int opInt = responseObject.getJSONObject("result").optInt("count");
        service.onUnreadAlertCountSuccess(opInt);
        // For example, a count of 3 returns "unread count 3".
        return "unread count " + opInt;

    }

    public static final class Companion {
        private Companion() {
        }

        public final UnreadAlertCountParser getInstance() {
            if (UnreadAlertCountParser.mInstance == null) {
                Class<UnreadAlertCountParser> cls = UnreadAlertCountParser.class;
                synchronized (cls) {
                    if (UnreadAlertCountParser.mInstance == null) {
                        UnreadAlertCountParser.mInstance = new UnreadAlertCountParser();
                    }
                }
            }
            return UnreadAlertCountParser.mInstance;
        }

    }
}
