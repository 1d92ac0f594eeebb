/*
 * Decodes the server's reply to a comment edit and passes the edited comment to the feed service.
 * The result maps onto CommentCreateResponse, the same model the group comment creation reply
 * uses. Error replies are only decoded into SCError and returned, with no callback.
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

public class CommentEditApiParser extends BaseApiParser implements ApiParser<IFeedService>
{
    private static volatile CommentEditApiParser mInstance;

    private CommentEditApiParser()
    {
    }

    public static CommentEditApiParser getInstance()
    {
        // Double-checked locking on the volatile field, so concurrent first calls still end up
        // sharing one parser.
        if (mInstance == null)
        {
            synchronized (CommentEditApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new CommentEditApiParser();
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
        CommentCreateResponse editCommentResponse = null;
        try
        {
            String strSCResponse = _responseObject.getString("result");
            editCommentResponse = getGson().fromJson(strSCResponse, CommentCreateResponse.class);
            // A missing result member logs an error and returns null without this callback. A Gson
            // or callback exception is not caught here and reaches the caller.
            _service.commentEdited(editCommentResponse);
        } catch (JSONException e)
        {
            SCLogsManager.getSCLogger().logError(e);
        }

        return editCommentResponse;
    }
}
