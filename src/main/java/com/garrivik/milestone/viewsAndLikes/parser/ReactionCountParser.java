/*
 * Parses a reaction-count API response into a ReactionCount with Gson and hands it to the feed
 * service callback, while error responses are parsed into an SCError. One shared instance is
 * created lazily with double-checked locking. Any exception is logged as a warning rather than
 * thrown, so callers get null, or whatever was parsed before the failure.
 */
package com.garrivik.milestone.viewsAndLikes.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.viewsAndLikes.models.response.ReactionCount;

import org.json.JSONObject;

public class ReactionCountParser extends BaseApiParser implements ApiParser<IFeedService> {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread can see a
     * reference to a partly constructed parser.
     */
    private static volatile ReactionCountParser mInstance;

    private ReactionCountParser() {

    }

    public static ReactionCountParser getInstance() {
        if (mInstance == null) {
            synchronized (ReactionCountParser.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from creating two instances.
                if (mInstance == null) {
                    mInstance = new ReactionCountParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseSuccess(JSONObject request, JSONObject respone, IFeedService callback) {
        ReactionCount reactionCount = null;
        try {
            // "result" is read as a JSON string and parsed again by Gson. If the key is missing, a
            // JSONException goes to the catch, and the callback is not called.
            reactionCount = getGson().fromJson(respone.getString("result"), ReactionCount.class);
            callback.receivedReactionCount(reactionCount);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return reactionCount;

    }

    @Override
    public Object parseError(JSONObject response, IFeedService callback) {
        SCError error = null;
        try {
            error = getGson().fromJson(response.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }
}
