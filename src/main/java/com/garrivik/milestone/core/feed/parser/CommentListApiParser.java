/*
 * Decodes a page of comments from the server's reply and hands it to the feed service, with the
 * total count and the page number that was asked for. The comment list comes from result.data and
 * the count from result.count. The page number comes from the request's d.options.pageNumber.
 * Comment text is passed through GarriVikUtils.decodeContentInCommentsText before the service sees
 * it. Error replies are only decoded into SCError and returned.
 */
package com.garrivik.milestone.core.feed.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListApiParser extends BaseApiParser implements ApiParser<IFeedService>
{
    private static volatile CommentListApiParser mInstance;

    private CommentListApiParser()
    {
    }

    public static CommentListApiParser getInstance()
    {
        // Double-checked locking: the volatile field plus the second null test under the class
        // lock give every caller the same instance.
        if (mInstance == null)
        {
            synchronized (CommentListApiParser.class)
            {
                if (mInstance == null)
                {
                    mInstance = new CommentListApiParser();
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

        List<NewComment> comments = null;
        try
        {
            int pageNumber = 0;
            int count = 0;
            // result and its data array are required. If either is missing, the outer catch logs
            // an error, the service gets no callback and null is returned.
            JSONObject json = _responseObject.getJSONObject("result");

            JSONArray resultArray = json.getJSONArray("data");
            // count falls back to 0 when it is absent or not numeric.
            count = json.optInt("count", 0);

            // The page number is optional in the request; default to 0
            try
            {
                JSONObject jsonObject = _requestObject.getJSONObject("d");
                // Example: a request whose d is {"options":{"pageNumber":3}} gives 3. A request
                // without d or without options makes this line throw, and the empty catch keeps 0.
                pageNumber = jsonObject.getJSONObject("options").getInt("pageNumber");
            } catch (Exception e)
            {
            }

            // The anonymous TypeToken subclass keeps the List<NewComment> element type, which
            // erasure would otherwise hide from Gson.
            Type type = new TypeToken<List<NewComment>>()
            {
            }.getType();
            // An empty data array gives an empty list, which is still decoded and passed to the
            // service.
            comments = getGson().fromJson(resultArray.toString(), type);
            GarriVikUtils.decodeContentInCommentsText(comments);
            // An exception from decoding or from this callback is logged, and the list already
            // parsed is still returned.
            _service.receivedComments(count, pageNumber, comments);
        } catch (Exception e)
        {
            SCLogsManager.getSCLogger().logError(e);
        }

        return comments;
    }
}
