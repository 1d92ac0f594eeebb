/*
 * Parses join, leave and group info responses, all of which carry their path in "p". A success
 * whose path matches the group info endpoint goes to handleGroupInfo. Any other success, including
 * one whose path could not be read, goes to handleUserLeaveGroupData. Errors pass the message and
 * the trimmed "p" to handleUserJoinGroupErrorData.
 */
package com.garrivik.milestone.core.feedGroup.parser;

import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class UserGroupJoinLeaveParser extends BaseApiParser implements ApiParser<IFeedGroupService> {

    /**
     * volatile backs the double-checked locking in getInstance.
     */
    private static volatile UserGroupJoinLeaveParser mInstance;

    private UserGroupJoinLeaveParser() {
    }

    public static UserGroupJoinLeaveParser getInstance() {
        if (mInstance == null) {
            synchronized (UserGroupJoinLeaveParser.class) {
                if (mInstance == null)
                    mInstance = new UserGroupJoinLeaveParser();
            }
        }
        return mInstance;

    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {
        // Returned unchanged, and the service is not called, when the response is null or lacks
        // "p".
        String message = "";
        if (responseObject != null) {
            try {
                // Read before the message, so a missing "p" skips both the message lookup and the
                // service callback.
                String groupId = responseObject.getString("p").trim();
                message = JsonParseUtils.getErrorMsg(responseObject);
                service.handleUserJoinGroupErrorData(message, groupId);
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }

        }

        return message;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedGroupService service) {
        String path = null;
        String eventType = null;
        Groups response = null;
        try {
            // If "p" is missing, path stays null and the result falls through to
            // handleUserLeaveGroupData.
            path = responseObject.getString("p").trim();
            response = getGsonBuilder().fromJson(responseObject.getString("result"), Groups.class);
            // Read last, so a failure on "p" or "result" leaves eventType null.
            eventType = responseObject.getString("i");

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        // The path was trimmed above, and the match ignores case.
        if (path != null && path.equalsIgnoreCase(IFeedGroupService.PATH_CHANNEL_GROUP_INFO))
            service.handleGroupInfo(response);
        else {
            service.handleUserLeaveGroupData(response, path, eventType);
        }

        return response;

    }
}
