/*
 * Decodes the reply to creating a post in a group and reports both outcomes to the feed service.
 * On success, the post is mapped with the post-specific Gson and passed to groupPostCreated. On
 * failure, the decoded error's code and message go to groupPostCreateError.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class GroupFeedCreateApiParser extends BaseApiParser implements ApiParser<IFeedService>
{
    private static volatile GroupFeedCreateApiParser mInstance;

    private GroupFeedCreateApiParser()
    {
    }

    public static GroupFeedCreateApiParser getInstance()
    {
        // Lazily creates the shared parser, with double-checked locking on the volatile field.
        if (mInstance == null)
        {
            synchronized (GroupFeedCreateApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new GroupFeedCreateApiParser();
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

            // There is no error callback when Gson yields null or the error member cannot be read.
            // That case is only logged.
            if (scError != null)
            {
                _service.groupPostCreateError(scError.getCode(), scError.getMessage());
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
        Post post = null;
        try
        {
            String strPost = _responseObject.getString("result");
            post = getPostGson().fromJson(strPost, Post.class);
            // Exceptions from the lookup, from Gson or from this callback are all caught and
            // logged as warnings. The return is null unless mapping had already succeeded.
            _service.groupPostCreated(post);
        } catch (Exception e)
        {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return post;
    }
}
