/*
 * Turns a group sticky-feed API response into a call on IFeedService.receivedGroupStickyFeedList.
 * On success it passes the posts read by the inherited getFeedsList and the request rebuilt from
 * the request object, and returns the posts. On error it passes nulls to the same callback and
 * then decodes the "error" field into an SCError for the caller. One lazily created instance is
 * shared by all callers.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import org.json.JSONObject;

public class GroupStickyFeedListApiParser extends BaseFeedApiParser implements ApiParser<IFeedService> {
    /**
     * Declared volatile so that a thread which skips the lock in getInstance still sees a fully
     * constructed instance.
     */
    private static volatile GroupStickyFeedListApiParser mInstance;

    private GroupStickyFeedListApiParser() {
    }

    public static GroupStickyFeedListApiParser getInstance() {
        if (mInstance == null) {
            synchronized (GroupStickyFeedListApiParser.class) {
                if (mInstance == null) {
                    mInstance = new GroupStickyFeedListApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService service) {
        // The service hears of the failure first, with a null list and a null request, so it is
        // notified even when the "error" field below cannot be read.
        service.receivedGroupStickyFeedList(null, null);
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"),
                                SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Null when "error" is missing or cannot be decoded; in that case the exception is only
        // logged as a warning.
        return error;

    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) {
        List<Post> feedsList = getFeedsList(responseObject);
        service.receivedGroupStickyFeedList(feedsList, getRequestFromRequestObject(requestObject));
        return feedsList;
    }
}
