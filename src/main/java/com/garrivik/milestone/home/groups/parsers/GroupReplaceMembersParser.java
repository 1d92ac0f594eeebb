package com.garrivik.milestone.home.groups.parsers;

import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupReplaceMembersParser extends BaseApiParser implements ApiParser<IFeedGroupService> {

    /**
     * Singleton Instance
     */
    private static volatile GroupReplaceMembersParser mInstance;

    /**
     * Private Constructor for Singleton pattern implementation
     */
    private GroupReplaceMembersParser() {
    }

    /**
     * Method to get the instance of the GroupReplaceMembersParser
     *
     * @return instance of GroupReplaceMembersParser
     */
    public static GroupReplaceMembersParser getInstance() {
        /*
          Applying the double checked locking tech since the getInstance might get called simultaneously
		  from different threads
         */
        if (mInstance == null) {
            synchronized (GroupReplaceMembersParser.class) {
                if (mInstance == null) {
                    mInstance = new GroupReplaceMembersParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Method to parse error of the replace group members call
     *
     * @param responseObject -- object for error response
     * @return -- String error
     */
    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {
        // API Error
        String errorMsg = "";
        if (responseObject.has("p")) {
            try {
                String apiPath = responseObject.getString("p");
                if (apiPath.equalsIgnoreCase("/group/replace/members")) {
                    errorMsg = JsonParseUtils.getErrorMsg(responseObject);
                    service.handleGroupMembersChangeError(errorMsg, apiPath);
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
        return errorMsg;
    }

    @Override
    public Object parseSuccess(
            JSONObject requestObject, JSONObject responseObject,
            IFeedGroupService service) {
        if (responseObject.has("p")) {
            try {
                String apiPath = responseObject.getString("p");
                if (apiPath.equalsIgnoreCase("/group/replace/members")) {
                    if (responseObject.has("result")) {
                        JSONArray addedUsers = responseObject.getJSONArray("result");
                        if (addedUsers != null && addedUsers.length() > 0) {
                            service.handleUsersAddedToGroup(addedUsers.length(), apiPath);
                        } else if (addedUsers != null && addedUsers.length() == 0) {
                            JSONObject details = requestObject.getJSONObject("d");
                            JSONArray oldUsers = details.getJSONArray("_oldUsers");
                            String removedUser = oldUsers.getString(0);
                            service.handleUserDeletionFromGroup(apiPath, removedUser);
                        }
                    }
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
        return null;
    }
}
