/*
 * Decodes the reply to editing a post with the post-specific Gson and hands the edited post to the
 * feed service. Error replies are decoded into SCError and returned without any callback.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class FeedEditApiParser extends BaseApiParser implements ApiParser<IFeedService>
{
    private static volatile FeedEditApiParser mInstance;

    private FeedEditApiParser()
    {
    }

    /**
     * Double-checked locking under the class lock, with the volatile field making the unlocked
     * first read see a complete object.
     */
    public static FeedEditApiParser getInstance()
    {
        if (mInstance == null)
        {
            synchronized (FeedEditApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new FeedEditApiParser();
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
            String strSCResponse = _responseObject.getString("result");
            post = getPostGson().fromJson(strSCResponse, Post.class);
            // Every exception, including one from Gson or from this callback, is caught and logged
            // as a warning. The return is null unless mapping had already succeeded.
            _service.postEdited(post);
        } catch (Exception e)
        {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return post;
    }
}
