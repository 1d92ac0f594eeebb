/*
 * Turns a feed list reply into posts and gives them to the feed service through receivedFeedList,
 * together with the request they answer. A failed reply also goes through receivedFeedList, with
 * null for both arguments.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import org.json.JSONObject;

public class FeedListApiParser extends BaseFeedApiParser implements ApiParser<IFeedService>
{
    private static volatile FeedListApiParser mInstance;

    private FeedListApiParser()
    {
    }

    /**
     * Lazily creates the shared instance with double-checked locking on the volatile field.
     */
    public static FeedListApiParser getInstance()
    {
        if (mInstance == null)
        {
            synchronized (FeedListApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new FeedListApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject _requestObject, IFeedService _service)
    {
        SCError scError = null;
        // The null callback comes first, so the service learns of the failure even when the error
        // member cannot be read.
        _service.receivedFeedList(null, null);
        try
        {
            String strSCError = _requestObject.getString("error");
            scError = getGson().fromJson(strSCError, SCError.class);
        } catch (Exception e)
        {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject _requestObject, JSONObject _responseObject, IFeedService _service)
    {
        List<Post> feeds = getFeedsList(_responseObject);
        // The second argument is derived from the request JSON by the inherited
        // getRequestFromRequestObject. The same list is both passed on and returned.
        _service.receivedFeedList(feeds, getRequestFromRequestObject(_requestObject));

        return feeds;
    }
}
