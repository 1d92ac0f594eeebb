package com.garrivik.milestone.home.groups.parsers;

import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the Unread Feed Group Counts
 */
public class FeedGroupUnreadCountParser extends BaseApiParser implements ApiParser<IFeedGroupService> {

    /**
     * Singleton Instance
     */
    private static volatile FeedGroupUnreadCountParser mInstance;

    /**
     * Private Constructor for Singleton pattern implementation
     */
    private FeedGroupUnreadCountParser() {
    }

    /**
     * Method to get the instance of the FeedGroupUnreadCountParser
     *
     * @return instance of FeedGroupUnreadCountParser
     */
    public static FeedGroupUnreadCountParser getInstance() {
        /*
          Applying the double checked locking tech since the getInstance might get called simultaneously
		  from different threads
         */
        if (mInstance == null) {
            synchronized (FeedGroupUnreadCountParser.class) {
                if (mInstance == null) {
                    mInstance = new FeedGroupUnreadCountParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Method to parse error while fetching the unread feed group count
     *
     * @param responseObject -- object for error response
     * @return -- SCError parsed from the response, or null
     */
    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {
        // API Error
        SCError error = null;

        if (responseObject != null) {
            try {
                String apiPath = responseObject.getString("p");
                if (apiPath.trim().equalsIgnoreCase("/groups/unread/count")) {

                    String errorMsg = JsonParseUtils.getErrorMsg(responseObject);
                    SCLogsManager.getSCLogger().logDebug("Api Path : /groups/unread/count" +
                            " , Error Message : " + errorMsg);

                    error = getGson().fromJson(responseObject.getString("error"), SCError.class);
                }
            } catch (JSONException e) {
                SCLogsManager.getSCLogger().logWarn("Some Exception occurred while Parsing response in "
                        + "/groups/unread/count" + " Api");
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject,
                               IFeedGroupService service) {
        int unreadFeedGroupCount = 0;
        if (responseObject != null) {
            try {
                if (responseObject.has("result")) {
                    JSONObject responseJSONObject = responseObject.getJSONObject("result");
                    if (responseJSONObject != null && responseJSONObject.has("unreadCount")) {
                        unreadFeedGroupCount = responseJSONObject.getInt("unreadCount");
                        SCLogsManager.getSCLogger().logDebug("FeedGroup UnreadCount", unreadFeedGroupCount);
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
                return unreadFeedGroupCount;
            }
        }
        service.handleUnreadFeedGroupCount(unreadFeedGroupCount);
        return unreadFeedGroupCount;
    }
}
