/*
 * Turns PIN registration responses into handlePinRegistrationSuccess, which takes no data, or
 * handlePinRegistrationFailure with an SCError. parseSuccess also treats "success" false as a
 * failure, and parse problems produce SCError(-1, "Some Error Occurred"). One instance is created
 * lazily and shared.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPinRegistrationParser extends BaseApiParser implements ApiParser<IUserService> {

    private volatile static UserPinRegistrationParser mInstance;

    private UserPinRegistrationParser() {

    }

    public static UserPinRegistrationParser getInstance() {
        if (mInstance == null) {
            synchronized (UserPinRegistrationParser.class) {
                if (mInstance == null) {
                    mInstance = new UserPinRegistrationParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService userService) {
        // If reading "error" throws, the exception is logged and a generic failure is passed on.
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // Inside the try block, so an exception thrown by this callback leads to a second
            // failure call with the generic error.
            userService.handlePinRegistrationFailure(error);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
            userService.handlePinRegistrationFailure(new SCError(-1, "Some Error Occurred"));
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService userService) {
        try {
            // Only the "success" flag is read on this path. "result" is not read, so a success
            // response needs no result body.
            if (responseObject.getBoolean("success")) {
                userService.handlePinRegistrationSuccess();
            } else {
                SCError error = getGson().fromJson(responseObject
                        .getString("error"), SCError.class);
                // Missing "error" throws JSONException, and the catch replaces it with the generic
                // error.
                userService.handlePinRegistrationFailure(error);
            }
        } catch (JSONException exception) {
            SCLogsManager.getSCLogger().logError(exception);
            userService.handlePinRegistrationFailure(new SCError(-1, "Some Error Occurred"));
        }
        // Always returns an empty string.
        return "";
    }
}
