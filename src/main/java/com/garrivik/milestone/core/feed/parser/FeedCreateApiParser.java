/*
 * Decodes the reply to creating a post and reports the new post to the feed service. The result is
 * mapped with the base class's post-specific Gson. Error replies are only decoded into SCError and
 * returned, without a callback.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedCreateApiParser extends BaseApiParser implements ApiParser<IFeedService>
{
    private static volatile FeedCreateApiParser mInstance;

    private FeedCreateApiParser()
    {
    }

    public static FeedCreateApiParser getInstance()
    {
        // Double-checked locking on the volatile field, so every caller shares one parser.
        if (mInstance == null)
        {
            synchronized (FeedCreateApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new FeedCreateApiParser();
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
            // A missing error member or a Gson mapping failure is logged as a warning and yields
            // null.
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
        Post post = null;
        try
        {
            String strPost = _responseObject.getString("result");
            post = getPostGson().fromJson(strPost, Post.class);
            // Runs only when result was found, since a missing result logs an error and returns
            // null. Only JSONException is caught, so a Gson or callback exception reaches the
            // caller.
            _service.postCreated(post);
        } catch (JSONException e)
        {
            SCLogsManager.getSCLogger().logError(e);
        }

        return post;
    }
}
