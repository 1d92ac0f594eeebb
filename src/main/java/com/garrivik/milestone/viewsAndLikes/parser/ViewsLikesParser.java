/*
 * Parses analytics responses for post reactions, views and likes into ViewsLikesAnalyticsData and
 * routes the result to a feed service callback chosen by the API path found in the response.
 * Reaction data goes to receivePostReactData and everything else goes to receivePostViewLikeData.
 * For "/post/views", the page number is first copied from the original request onto the data. A
 * single lazily created instance is shared, and failures are logged as warnings, not thrown.
 */
package com.garrivik.milestone.viewsAndLikes.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesAnalyticsData;

import org.json.JSONObject;

public class ViewsLikesParser extends BaseApiParser implements ApiParser<IFeedService> {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ViewsLikesParser mInstance;

    private ViewsLikesParser() {

    }

    public static ViewsLikesParser getInstance() {
        if (mInstance == null) {
            synchronized (ViewsLikesParser.class) {
                if (mInstance == null) {
                    mInstance = new ViewsLikesParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseSuccess(JSONObject request, JSONObject respone, IFeedService callback) {
        ViewsLikesAnalyticsData data = null;
        try {
            String urlGetPathFromResponse = JsonParseUtils.getApiPath(respone);
            // The result is parsed before any routing, so the returned object exists even if a
            // later step throws and no callback runs.
            data = getGson().fromJson(respone.getString("result"), ViewsLikesAnalyticsData.class);
            // The path comparison ignores case. Any path other than "/v2/reactions" goes to the
            // view/like callback.
            if (urlGetPathFromResponse.equalsIgnoreCase("/v2/reactions")) {
                callback.receivePostReactData(data);
            } else {
                if (urlGetPathFromResponse.equalsIgnoreCase("/post/views")) {
                    // The request must hold a "d" object whose "options" carry "pageNumber" as a
                    // string, for example "2", which becomes 2. A missing key or a non-numeric
                    // value throws into the catch, so no callback is made and the data is returned
                    // without a page number.
                    JSONObject dataRequest = request.getJSONObject("d");
                    // page number is taken from the request options
                    int pageNumber = Integer.parseInt(dataRequest.getJSONObject("options").getString("pageNumber"));
                    data.setPageNumber(pageNumber);
                }
                callback.receivePostViewLikeData(data);
            }

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return data;
    }

    @Override
    public Object parseError(JSONObject response, IFeedService callback) {
        SCError error = null;
        try {
            error = getGson().fromJson(response.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }
}
