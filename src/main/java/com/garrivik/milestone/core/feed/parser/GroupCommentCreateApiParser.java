/*
 * Decodes the reply to posting a comment in a group and hands the created comment to the feed
 * service. The result maps onto CommentCreateResponse, the model the comment edit reply also uses.
 * Error replies are only decoded into SCError and returned.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.CommentCreateResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCommentCreateApiParser extends BaseApiParser implements ApiParser<IFeedService>
{
    private static volatile GroupCommentCreateApiParser mInstance;

    private GroupCommentCreateApiParser()
    {
    }

    public static GroupCommentCreateApiParser getInstance()
    {
        // Double-checked locking: the volatile field plus a second null test under the class lock
        // give every caller the same instance.
        if (mInstance == null)
        {
            synchronized (GroupCommentCreateApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new GroupCommentCreateApiParser();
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
            // null, with no callback.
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
        CommentCreateResponse commentCreateResponse = null;
        try
        {
            String strSCResponse = _responseObject.getString("result");
            commentCreateResponse = getGson().fromJson(strSCResponse, CommentCreateResponse.class);
            // Reached only when result exists and Gson maps it. Only JSONException is caught, so a
            // Gson or callback exception reaches the caller.
            _service.groupCommentCreated(commentCreateResponse);
        } catch (JSONException e)
        {
            SCLogsManager.getSCLogger().logError(e);
        }

        return commentCreateResponse;
    }
}
