/*
 * Shared decoding helpers for feed parsers. One turns a response's "result" into a list of posts;
 * the others rebuild the FeedRequest from the request or response JSON. Each logs a missing key
 * and returns null instead of throwing.
 */
package com.garrivik.milestone.core.feed.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class BaseFeedApiParser to provide common utility methods for parse activity feed list response
 */
public class BaseFeedApiParser extends BaseApiParser {

    protected List<Post> getFeedsList(JSONObject responseObject) {
        List<Post> postList = null;
        try {
            // The anonymous TypeToken subclass keeps the List<Post> element type, which Gson needs
            // to build Post objects rather than generic maps.
            Type typeToken = new TypeToken<List<Post>>() {
            }.getType();
            // Only JSONException is caught here. A malformed list that Gson rejects throws Gson's
            // own runtime exception to the caller.
            postList = getPostGson().fromJson(responseObject.getString("result"), typeToken);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return postList;
    }

    protected FeedRequest getRequestFromRequestObject(JSONObject requestObject) {
        FeedRequest feedRequest = null;
        try {
            feedRequest = getGson().fromJson(requestObject.getString("d"), FeedRequest.class);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return feedRequest;
    }

    /**
     * Deprecated, please use getRequestFromRequestObject.
     */
    @Deprecated
    protected FeedRequest getRequestFromResponseObject(JSONObject responseObject) {
        FeedRequest feedRequest = null;
        try {
            feedRequest = getGson().fromJson(responseObject.getString("reqeustObject"), FeedRequest.class);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return feedRequest;
    }
}
