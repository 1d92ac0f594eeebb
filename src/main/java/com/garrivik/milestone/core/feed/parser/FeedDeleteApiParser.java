/*
 * Decodes the reply to deleting a post, where a response that arrives as a success can still
 * report failure through its success flag. The service gets postDeleted with either the returned
 * post or the server's message, unless reading the reply throws. The return value carries the same
 * outcome.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class FeedDeleteApiParser extends BaseApiParser implements ApiParser<IFeedService>
{
    private static volatile FeedDeleteApiParser mInstance;

    private FeedDeleteApiParser()
    {
    }

    public static FeedDeleteApiParser getInstance()
    {
        if (mInstance == null)
        {
            synchronized (FeedDeleteApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new FeedDeleteApiParser();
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
        // Passed to the service unchanged when the deletion succeeds.
        String errorMsg = "";
        try
        {
            String success = _responseObject.getString("success");
            // Any value other than a case-insensitive "false" counts as success. Example:
            // {"success":"false","error":{"msg":"Denied"}} calls postDeleted(null, "Denied") and
            // returns "Denied".
            if (!success.equalsIgnoreCase("false"))
            {
                String strPost = _responseObject.getString("result");
                post = getPostGson().fromJson(strPost, Post.class);
            } else
            {
                errorMsg = _responseObject.getJSONObject("error").getString("msg");
            }

            _service.postDeleted(post, errorMsg);

        } catch (Exception e)
        {
            // A missing success, result or error.msg member, or a Gson failure, ends up here, so
            // no callback is made.
            SCLogsManager.getSCLogger().logWarn(e);
        }

        // The return type depends on the outcome: the Post when one was parsed, otherwise the
        // message string.
        return post != null ? post : errorMsg;
    }
}
