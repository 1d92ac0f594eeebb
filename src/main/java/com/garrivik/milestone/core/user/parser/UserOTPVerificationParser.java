/*
 * Turns OTP verification responses into a success callback carrying the token from "result", or a
 * failure callback carrying an SCError. A response whose "success" is false is treated as a
 * failure even when it arrives through parseSuccess. One instance is created lazily and shared.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOTPVerificationParser extends BaseApiParser implements ApiParser<IUserService> {

    private volatile static UserOTPVerificationParser mInstance;

    private UserOTPVerificationParser() {

    }

    public static UserOTPVerificationParser getInstance() {
        if (mInstance == null) {
            synchronized (UserOTPVerificationParser.class) {
                if (mInstance == null) {
                    mInstance = new UserOTPVerificationParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService userService) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject
                    .getString("error"), SCError.class);
            // If "error" is missing, getString throws, the catch only logs and the service gets no
            // failure callback.
            userService.handleOTPVerificationFailure(error);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService userService) {
        try {
            // "success" decides the branch. A missing "success", "result", "token" or "error" key
            // raises JSONException and leads to the generic SCError(-1, ...) below. Only
            // JSONException is caught here.
            if (responseObject.getBoolean("success")) {
                userService.handleOTPVerificationSuccess(responseObject
                        .getJSONObject("result")
                        .getString("token"));
            } else {
                SCError error = getGson().fromJson(responseObject
                        .getString("error"), SCError.class);
                userService.handleOTPVerificationFailure(error);
            }
        } catch (JSONException exception) {
            SCLogsManager.getSCLogger().logError(exception);
            userService.handleOTPVerificationFailure(new SCError(-1, "Some Error Occurred"));
        }
        // Always returns an empty string; the outcome reaches callers only through the service
        // callbacks.
        return "";
    }
}
