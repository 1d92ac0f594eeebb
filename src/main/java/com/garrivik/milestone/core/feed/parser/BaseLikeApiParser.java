package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * base api parser for {@code NewLike} model,
 * common logic for getting new like from response json object
 */

public class BaseLikeApiParser extends BaseApiParser {
    /**
     * get new like model from response json object
     *
     * @param responseObject response json
     * @return NewLike | {@code null} if parsing fails
     */
    protected NewLike getNewLike(JSONObject responseObject) {
        NewLike like = null;
        try {

            // Only a missing or null "result" is caught, giving null. Other exceptions reach the
            // caller.
            like = getGson().fromJson(responseObject.getString("result"), NewLike.class);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return like;
    }
}
