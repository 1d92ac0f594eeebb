package com.garrivik.milestone.home.groups.parsers;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.feedGroup.IFeedGroupService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.response.Groups;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * GroupCreateParser
 */
public class GroupCreateParser extends BaseApiParser implements ApiParser<IFeedGroupService> {
    /**
     * Singleton Instance
     */
    private static volatile GroupCreateParser mInstance;

    /**
     * Constructor for Singleton pattern implementation
     */
    private GroupCreateParser() {

    }

    /**
     * Method to get the instance of the GroupCreateParser
     *
     * @return instance of GroupCreateParser
     */
    public static GroupCreateParser getInstance() {
        /*
        Applying the double checked locking tech since the getInstance might get called simultaneously
		from different threads
         */
        if (mInstance == null) {
            synchronized (GroupCreateParser.class) {
                if (mInstance == null) {
                    mInstance = new GroupCreateParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Method to parse error of the group create, update and delete calls
     *
     * @param responseObject -- object for error response
     * @return -- String error, or null when the request id is empty
     */
    @Override
    public Object parseError(JSONObject responseObject, IFeedGroupService service) {
        // API Error
        String errorMsg = "";
        if (responseObject.has("p")) {
            try {
                String apiPath = responseObject.getString("p");
                String id = responseObject.getString("i");
                if (ObjectHelper.isEmpty(id)) {
                    return null;
                }
                if (apiPath.equalsIgnoreCase("/group/create")) {
                    errorMsg = JsonParseUtils.getErrorMsg(responseObject);
                    service.handleGroupCreateError(errorMsg, apiPath);
                } else if (apiPath.equalsIgnoreCase("/group/update")) {
                    errorMsg = JsonParseUtils.getErrorMsg(responseObject);
                    service.handleGroupUpdateError(errorMsg, apiPath);
                } else if (apiPath.equalsIgnoreCase("/group/delete")) {
                    errorMsg = JsonParseUtils.getErrorMsg(responseObject);
                    service.handleGroupDeleteError(errorMsg, apiPath);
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
        Groups groups = null;
        if (responseObject.has("p")) {
            try {
                String apiPath = responseObject.getString("p");
                String id = responseObject.getString("i");
                if ((apiPath.equalsIgnoreCase("/group/create") || apiPath.equalsIgnoreCase("/group/update")
                        || apiPath.equalsIgnoreCase("/group/delete")) && !ObjectHelper.isEmpty(id)) {
                    if (responseObject.has("result")) {
                        JSONObject result = responseObject.getJSONObject("result");
                        final Type type = new TypeToken<Groups>() {
                        }.getType();
                        groups = getGson().fromJson(result.toString(), type);


                        if (apiPath.equalsIgnoreCase("/group/create")) {
                            service.handleGroupCreate(groups, apiPath);
                        } else if (apiPath.equalsIgnoreCase("/group/update")) {
                            service.handleGroupUpdate(groups, apiPath);
                        } else if (apiPath.equalsIgnoreCase("/group/delete")) {
                            service.handleGroupDelete(groups, apiPath);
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
