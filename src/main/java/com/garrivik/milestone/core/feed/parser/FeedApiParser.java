/*
 * Decodes the reply to a single-feed request and passes one post to the feed service. Posts are
 * extracted by the inherited getFeedsList. Only the first post is run through
 * GarriVikUtils.decodeContentInPost and handed over, with the request's force flag, while the
 * whole list is returned. Error replies are decoded into SCError, and their message is forwarded
 * to the service.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.util.List;

import org.json.JSONObject;

public class FeedApiParser extends BaseFeedApiParser implements ApiParser<IFeedService>
{
    private static volatile FeedApiParser mInstance;

    private FeedApiParser()
    {
    }

    public static FeedApiParser getInstance()
    {
        if (mInstance == null)
        {
            synchronized (FeedApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new FeedApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject _requestObject, IFeedService _service)
    {
        SCError scError = null;
        try
        {
            String strSCError = _requestObject.getString("error");
            scError = getGson().fromJson(strSCError, SCError.class);

            // Gson can yield null, for example for a JSON null, and then no error callback is
            // made. A lookup or mapping failure is only logged and also makes no callback.
            if (scError != null)
            {
                _service.receivedFeedErrorResponse(scError.getMessage());
            }
        } catch (Exception e)
        {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject _requestObject, JSONObject _responseObject, IFeedService _service)
    {
        List<Post> posts = getFeedsList(_responseObject);

        // A missing or unreadable force value counts as false.
        boolean shouldRefresh = _requestObject.optBoolean("force");

        // Hands the first post to the service. A result without posts passes none on, as the
        // listeners need a post; the requesting screen's timeout then shows the failure.
        if (!ObjectHelper.isEmpty(posts)) {
            _service.receivedFeed(GarriVikUtils.decodeContentInPost(posts.get(0)), shouldRefresh);
        }

        // Returns the full list, even though only its first post reached the service.
        return posts;
    }


}
