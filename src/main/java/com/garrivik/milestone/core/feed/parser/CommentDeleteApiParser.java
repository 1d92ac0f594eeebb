/*
 * Decodes the server's reply to a comment deletion and reports a successful deletion to the feed
 * service. A single shared instance is created on first use through getInstance. parseError only
 * decodes the error payload into SCError and returns it, while parseSuccess decodes the result and
 * then calls back the service.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.response.DeleteCommentResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDeleteApiParser extends BaseApiParser implements ApiParser<IFeedService>
{
    /**
     * Volatile, so that a thread reading it outside the lock in getInstance sees a fully
     * constructed parser.
     */
    private static volatile CommentDeleteApiParser mInstance;

    private CommentDeleteApiParser()
    {
    }

    public static CommentDeleteApiParser getInstance()
    {
        // Double-checked locking: the first test skips the lock once the instance exists, and the
        // second test, made under the class lock, keeps two racing threads from each creating a
        // parser.
        if (mInstance == null)
        {
            synchronized (CommentDeleteApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new CommentDeleteApiParser();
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
            // If the error member is missing, or Gson cannot map it to SCError, a warning is
            // logged and null is returned.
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
        DeleteCommentResponse deleteCommentResponse = null;
        try
        {
            String strSCResponse = _responseObject.getString("result");
            deleteCommentResponse = getGson().fromJson(strSCResponse, DeleteCommentResponse.class);
            // Reached only after both the lookup and Gson succeed. Only JSONException is caught,
            // so an exception from Gson or from this callback reaches the caller.
            _service.commentDeleted(deleteCommentResponse);
        } catch (JSONException e)
        {
            SCLogsManager.getSCLogger().logError(e);
        }

        return deleteCommentResponse;
    }
}
