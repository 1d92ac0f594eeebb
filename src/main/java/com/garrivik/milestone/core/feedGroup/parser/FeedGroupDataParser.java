/*
 * Decodes the joined feed groups response and hands it to the service. The page number and
 * optional search text come from the request's d.options. The group list comes from
 * result.joinedGroups through Gson, and whether searchText is present decides between the search
 * callback and the plain data callback. One shared instance is built lazily with double-checked
 * locking.
 */
package com.garrivik.milestone.core.feedGroup.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class FeedGroupDataParser extends BaseApiParser implements ApiParser<IFeedGroupService> {
    /**
     * volatile makes the double-checked locking in getInstance safe: other threads never see a
     * half-constructed instance.
     */
    private static volatile FeedGroupDataParser mInstance;

    private FeedGroupDataParser() {
    }

    public static FeedGroupDataParser getInstance() {
        if (mInstance == null) {
            synchronized (FeedGroupDataParser.class) {
                if (mInstance == null)
                    mInstance = new FeedGroupDataParser();
            }
        }
        return mInstance;

    }

    /**
     * Returns null when "error" is missing or not valid SCError JSON, and the service is not
     * notified.
     */
    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {
        SCError error = null;
        try {
            String errorResponse = responseObject.getString("error");
            error = getGson().fromJson(errorResponse, SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);

        }

        return error;

    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedGroupService service) {
        List<Groups> feedGroups = null;
        boolean isSearchString = false;
        String searchText = "";
        // -1 stands for "no page number sent" and reaches the service unchanged in that case.
        int mCurrentPageNumber = -1;


        // Read before the try block so the page number still reaches the service if decoding the
        // result throws.
        JSONObject d = requestObject.optJSONObject("d");
        if (d != null) {
            JSONObject options = d.optJSONObject("options");
            if (options != null) {
                mCurrentPageNumber = options.optInt("pageNumber", -1);
            }
        }

        try {
            // The anonymous subclass keeps the List<Groups> generic type at runtime so Gson can
            // build Groups elements.
            Type type = new TypeToken<List<Groups>>() {
            }.getType();

            JSONObject responseObjectData = responseObject.getJSONObject("result");
            // If "joinedGroups" is absent, optString yields an empty string and Gson returns null
            // for it, so the list can be null.
            feedGroups = getGson().fromJson(responseObjectData.optString("joinedGroups"), type);
            JSONObject options = requestObject.getJSONObject("d").optJSONObject("options");
            // Only the key's presence matters. Even an empty searchText routes to the search
            // callback.
            if (options != null && options.has("searchText")) {
                isSearchString = true;
            }
            if (options != null) {
                mCurrentPageNumber = options.optInt("pageNumber", -1);
            }

            if (isSearchString) {
                searchText = requestObject.getJSONObject("d").getJSONObject("options").optString("searchText", "");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        // Runs even after an exception, so the service is always called, possibly with a null list
        // or a blank search text.
        if (isSearchString) {
            service.onJoinedFeedGroupSearchSuccess(searchText, mCurrentPageNumber, feedGroups);
        } else {
            service.handleFeedGroupData(feedGroups, mCurrentPageNumber);
        }
        return feedGroups;
    }
}
