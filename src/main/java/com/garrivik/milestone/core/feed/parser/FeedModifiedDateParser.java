/*
 * Reads a feed's last-modified time from the server reply and reports it to the feed service,
 * along with a channel id and a group id. Those ids come from the request's d object when there is
 * one. Otherwise the ids most recently stored on the shared instance through setIds are used. The
 * instance is created lazily under a class lock and shared by all callers, so the stored ids are
 * shared state.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedModifiedDateParser extends BaseApiParser implements ApiParser<IFeedService>
{
    private static volatile FeedModifiedDateParser mInstance;
    /**
     * Fallback ids, read only when the request carries no d object.
     */
    private String spotId;
    private String groupId;

    public static FeedModifiedDateParser getInstance()
    {
        if (mInstance == null)
        {
            synchronized (FeedModifiedDateParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new FeedModifiedDateParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the ids on the shared instance and returns it for chaining. A later call replaces
     * them, so they serve only for a response whose request is not tracked; parseSuccess takes
     * the ids from the request the response answers.
     */
    public FeedModifiedDateParser setIds(String spotId, String groupId){

        this.spotId = spotId;
        this.groupId = groupId;
        return this;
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
        String modifiedDate = null;
        try
        {
            // result.modifiedAt is required. If either is missing, a warning is logged, no
            // callback is made and null is returned.
            JSONObject json = _responseObject.getJSONObject("result");

            modifiedDate = json.getString("modifiedAt");

            // optJSONObject gives null when d is absent or is not an object, and that selects the
            // fallback ids.
            JSONObject request = _requestObject != null ? _requestObject.optJSONObject("d") : null;
            if (request != null) {
                // isNull is true both for a missing key and for JSON null, so either case passes
                // null rather than a string. Example: a d of {"_channel":"c1"} reports
                // (modifiedAt, "c1", null).
                _service.onLastModifiedDateAPIComplete(modifiedDate,
                        request.isNull("_channel") ? null : request.optString("_channel"),
                        request.isNull("_group") ? null : request.optString("_group"));
            } else {
                _service.onLastModifiedDateAPIComplete(modifiedDate,spotId,groupId);
            }
        } catch (JSONException e)
        {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return modifiedDate;
    }
}
