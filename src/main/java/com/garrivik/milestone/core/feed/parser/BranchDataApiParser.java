/*
 * Handles the reply to a branch-parameter lookup in one of two ways. When the response holds a
 * non-empty "data" object, its postId and channelId go to receivedFeedPostId. Otherwise, when the
 * response carries a non-empty extra_urlToLoad, a StartBrowserActivity event with that URL and the
 * extra_videoId value is posted on the bus. Server errors are ignored, and both methods return
 * null.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

/**
 * class BranchDataApiParser to provide parsing methods for JSONObject response
 */

public class BranchDataApiParser extends BaseFeedApiParser implements ApiParser<IFeedService> {

    private static volatile BranchDataApiParser mInstance;

    private BranchDataApiParser() {
        super();
    }

    public static BranchDataApiParser getInstance() {
        if (mInstance == null) {
            synchronized (BranchDataApiParser.class) {
                if (mInstance == null) {
                    mInstance = new BranchDataApiParser();
                }
            }
        }

        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService feedCommunicationService) {
        return null;
    }


    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService feedCommunicationService) {
        try {
            // Example: {"data":{"postId":"p1","channelId":"c1"}} leads to receivedFeedPostId("p1",
            // "c1"). {"extra_urlToLoad":"u"} with no data posts an event for "u" with an empty
            // video id. A response with neither does nothing.
            if (!ObjectHelper.isEmpty(responseObject)&&!ObjectHelper.isEmpty(responseObject.optJSONObject("data"))) {
                JSONObject jsonObject = responseObject.optJSONObject("data");
                if (jsonObject != null) {
                    feedCommunicationService.receivedFeedPostId(jsonObject.optString("postId"), jsonObject.optString("channelId"));
                } else {
                    SCLogsManager.getSCLogger().logDebug("data is null, unable to proceed");
                }
            } else if (!ObjectHelper.isEmpty(responseObject)&&!responseObject.optString("extra_urlToLoad").isEmpty()) {
                String videoDefaultURL = null;
                // Always true, as optString never returns null. videoDefaultURL is "" when the response has no
                // extra_videoId.
                if (responseObject.optString("extra_videoId") != null) {
                    videoDefaultURL = responseObject.optString("extra_videoId");
                }
                // The URL and the video id are the request's extra_ values, which RestApiManager
                // moves onto the response.
                BusProvider.getInstance().post(new StartBrowserActivity(responseObject.optString("extra_urlToLoad"),videoDefaultURL));
            }
        } catch (Exception e){
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return null;
    }
}
