/*
 * Turns a username-list API response into IUserService callbacks. For a success response, the
 * result.list JSON string is deserialized by Gson into UsernameListData items and handed to
 * handleUsernameSuccess. An error response, or any exception while reading either kind of
 * response, ends in handleUsernameFailed. One lazily created shared instance serves all callers.
 */
package com.garrivik.milestone.core.user.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.models.UsernameListData;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EmailMobileListParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile EmailMobileListParser instance;

    public static EmailMobileListParser getInstance() {
        if (instance == null) {
            synchronized (EmailMobileListParser.class) {
                if (instance == null) {
                    instance = new EmailMobileListParser();
                }
            }
        }
        return instance;
    }

    @Override
    public Object parseError(final JSONObject jsonObject, final IUserService listener) {
        SCError scError = null;
        try {
            scError = getGson().fromJson(jsonObject.getString("error"), SCError.class);
            // Code stays 0 and message stays null unless success is false. For example, an error
            // body whose success is true still reaches handleUsernameFailed(0, null).
            int code = 0;
            String message = null;
            if (!jsonObject.getBoolean("success")) {
                //error occurred
                message = scError.getMessage();
                code = scError.getCode();
            }
            listener.handleUsernameFailed(code, message);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            listener.handleUsernameFailed(0, "Some error occurred");
        }
        return scError;
    }

    @Override
    public Object parseSuccess(final JSONObject requestObject, final JSONObject responseObject, final IUserService listener) {
        try {
            JSONObject resultObject = responseObject.getJSONObject("result");
            Logger.d("result: " + resultObject);
            // The anonymous TypeToken subclass keeps the generic List<UsernameListData> type at
            // runtime, so Gson can build the element objects.
            Type listType = new TypeToken<List<UsernameListData>>() {
            }.getType();
            ArrayList<UsernameListData> usernameList = getGson().fromJson(resultObject.getString("list"), listType);
            listener.handleUsernameSuccess(usernameList);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            listener.handleUsernameFailed(0, "Some error occurred");
        }
        // The same string comes back whether parsing worked or not; callers learn the outcome only
        // through the listener.
        return "username list received";
    }

}
