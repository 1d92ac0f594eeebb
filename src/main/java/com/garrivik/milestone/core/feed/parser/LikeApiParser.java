/*
 * Handles the response to a like. On success the reaction decoded by the inherited getNewLike goes
 * to service.onReact and is also returned. On error only an SCError is decoded from "error" and
 * returned, and the service is not called. One lazily created instance serves all calls.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class LikeApiParser extends BaseLikeApiParser implements ApiParser<IFeedService> {
    /**
     * Declared volatile to pair with the double-checked lock in getInstance, so no thread can see
     * a half-built parser.
     */
    private static volatile LikeApiParser mInstance;

    private LikeApiParser() {
    }

    public static LikeApiParser getInstance() {
        if (mInstance == null) {
            synchronized (LikeApiParser.class) {
                if (mInstance == null) {
                    mInstance = new LikeApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"),
                                SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Null if "error" is absent or malformed; the exception is logged as a warning and not
        // rethrown.
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) {
        NewLike newLike = getNewLike(responseObject);
        service.onReact(newLike);
        return newLike;
    }
}
