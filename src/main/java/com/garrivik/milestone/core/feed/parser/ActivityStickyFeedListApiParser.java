/*
 * Decodes a sticky post list reply and hands it to receivedStickyFeedList, together with the
 * FeedRequest that produced it, read back from the request object's "d" field. On a server error
 * the listener is told first, with both arguments null. The error body is then decoded only to be
 * returned.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.FeedRequest;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * parser for sticky feed list response
 */
public class ActivityStickyFeedListApiParser extends BaseFeedApiParser implements ApiParser<IFeedService> {

    private static volatile ActivityStickyFeedListApiParser mInstance;

    private ActivityStickyFeedListApiParser() {
        super();
    }

    public static ActivityStickyFeedListApiParser getInstance() {
        if (mInstance == null) {
            synchronized (ActivityStickyFeedListApiParser.class) {
                if (mInstance == null) {
                    mInstance = new ActivityStickyFeedListApiParser();
                }
            }
        }

        return mInstance;
    }

    @Override
    public Object parseError(JSONObject errorObject, IFeedService communicationService) {
        SCError scError = null;
        // Notifying before decoding means the listener hears of the error even when the error body
        // is unreadable.
        communicationService.receivedStickyFeedList(null, null);
        try {
            scError = getGson().fromJson(errorObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService feedCommunicationService) {
        List<Post> postList = getFeedsList(responseObject);
        try {
            // Same lookup as getRequestFromRequestObject. If "d" is missing, the JSONException
            // skips the callback entirely, while the post list is still returned.
            FeedRequest feedRequest = getGson().fromJson(requestObject.getString("d"), FeedRequest.class);
            feedCommunicationService.receivedStickyFeedList(postList, feedRequest);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return postList;
    }
}
