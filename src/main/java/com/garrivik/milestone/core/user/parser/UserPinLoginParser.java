/*
 * Turns PIN login responses into a success callback carrying the token from "result", or a failure
 * callback carrying an SCError. parseSuccess still treats "success" false as a failure. Every
 * parse problem ends in SCError(-1, "Some Error Occurred"). One instance is created lazily and
 * shared.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPinLoginParser extends BaseApiParser implements ApiParser<IUserService> {

    private volatile static UserPinLoginParser mInstance;

    private UserPinLoginParser() {

    }

    public static UserPinLoginParser getInstance() {
        if (mInstance == null) {
            synchronized (UserPinLoginParser.class) {
                if (mInstance == null) {
                    mInstance = new UserPinLoginParser();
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
            error = getGson().fromJson(responseObject
                    .getString("error"), SCError.class);
            // This call is inside the try block, so if handlePinLoginFailure itself throws, the
            // catch calls it a second time with the generic error.
            userService.handlePinLoginFailure(error);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
            userService.handlePinLoginFailure(new SCError(-1, "Some Error Occurred"));
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService userService) {
        try {
            // "success" picks the branch. Missing keys raise JSONException and produce the generic
            // failure, and exceptions of other types are not caught here.
            if (responseObject.getBoolean("success")) {
                userService.handlePinLoginSuccess(responseObject
                        .getJSONObject("result").getString("token"));
            } else {
                SCError error = getGson().fromJson(responseObject
                        .getString("error"), SCError.class);
                userService.handlePinLoginFailure(error);
            }
        } catch (JSONException exception) {
            SCLogsManager.getSCLogger().logError(exception);
            userService.handlePinLoginFailure(new SCError(-1, "Some Error Occurred"));
        }
        // Always returns an empty string; callers learn the result through the callbacks.
        return "";
    }
}
