/*
 * Turns a group feed list reply into posts and gives them to the feed service through
 * receivedGroupFeedList, together with the request they answer. A failed reply passes null for
 * both arguments before the error payload is decoded and returned.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import java.util.List;

import org.json.JSONObject;

public class GroupFeedListApiParser extends BaseFeedApiParser implements ApiParser<IFeedService>
{
    private static volatile GroupFeedListApiParser mInstance;

    private GroupFeedListApiParser()
    {
    }

    /**
     * Double-checked locking on the class, so concurrent first calls share one parser.
     */
    public static GroupFeedListApiParser getInstance()
    {
        if (mInstance == null)
        {
            synchronized (GroupFeedListApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new GroupFeedListApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject _requestObject, IFeedService _service)
    {
        SCError scError = null;
        // Made before parsing, so the service learns of the failure even if the error member is
        // unreadable.
        _service.receivedGroupFeedList(null, null);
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
        List<Post> groupFeeds = getFeedsList(_responseObject);
        // The list from the inherited getFeedsList is both passed on and returned. The request
        // argument is rebuilt from the request JSON by the inherited getRequestFromRequestObject.
        _service.receivedGroupFeedList(groupFeeds, getRequestFromRequestObject(_requestObject));

        return groupFeeds;
    }
}
