/*
 * Handles unlike responses. On success the reaction decoded by the inherited getNewLike goes to
 * service.onUnReact and is also returned. parseError only decodes "error" into an SCError and does
 * not call the service. One lazily created instance serves all calls.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class UnLikeApiParser extends BaseLikeApiParser implements ApiParser<IFeedService> {

    /**
     * Declared volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile UnLikeApiParser mInstance;

    private UnLikeApiParser() {
    }

    public static UnLikeApiParser getInstance() {
        if (mInstance == null) {
            synchronized (UnLikeApiParser.class) {
                if (mInstance == null) {
                    mInstance = new UnLikeApiParser();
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
        // Null when "error" is absent or malformed; the exception is logged as a warning and not
        // rethrown.
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) {
        NewLike newLike = getNewLike(responseObject);
        service.onUnReact(newLike);
        return newLike;
    }
}
