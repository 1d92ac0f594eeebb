/*
 * Turns profile responses into a UserProfileModel for handleUserProfile and errors into a code and
 * message for handleUserProfileFailed. Both methods always notify the service, with fallbacks when
 * parsing fails. One instance is created lazily and shared.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.response.UserProfileModel;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class UserProfileParser extends BaseApiParser implements ApiParser<IUserService> {

    private volatile static UserProfileParser mInstance;

    private UserProfileParser() {

    }

    public static UserProfileParser getInstance() {
        if (mInstance == null) {
            synchronized (UserProfileParser.class) {
                if (mInstance == null) {
                    mInstance = new UserProfileParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService userService) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // This callback takes the code before the message. If the error is missing or null,
            // the catch reports code 0 with a generic message.
            userService.handleUserProfileFailed(error.getCode(),error.getMessage());
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
            userService.handleUserProfileFailed(0,"Some error occurred");
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService userService) {
        // Starts as an empty model, so a missing "result" or a Gson failure still passes a model
        // built by the no-argument constructor to handleUserProfile.
        UserProfileModel details = new UserProfileModel();
        try {
            details = getGsonBuilder().fromJson(responseObject
                    .getString("result"), UserProfileModel.class);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
        }
        userService.handleUserProfile(details);
        // Returns the same object the service received.
        return details;
    }
}
