/*
 * Turns logout responses into a single handleUserLogout callback. parseSuccess passes the success
 * flag and either a redirect link or a message from "result", with code 0. parseError passes the
 * message and code from "error", but only when "success" is not true.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;

import org.json.JSONObject;

public class UserLogoutParser extends BaseApiParser implements ApiParser<IUserService> {

    private volatile static UserLogoutParser mInstance;

    private UserLogoutParser() {

    }

    public static UserLogoutParser getInstance() {
        if (mInstance == null) {
            synchronized (UserLogoutParser.class) {
                if (mInstance == null) {
                    mInstance = new UserLogoutParser();
                }
            }
        }
        return mInstance;
    }


    @Override
    public Object parseError(JSONObject requestObject, IUserService userService) {
        Logger.d("error: " + requestObject);
        // optString returns "" when "error" is absent, and Gson returns null for empty input. The
        // "{}" fallback then gives an SCError with default fields, so getMessage and getCode below
        // can be called.
        SCError error = getGson().fromJson(requestObject.optString("error"), SCError.class);
        if (error == null) {
            error = getGson().fromJson("{}", SCError.class);
        }
        // optBoolean defaults to false, so a response without "success" also triggers the failure
        // callback.
        if (!requestObject.optBoolean("success")) {
            userService.handleUserLogout(false, error.getMessage(), error.getCode());
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService userService) {
        boolean success = responseObject.optBoolean("success");
        String link = null;
        // The optJSONObject check skips a "result" that is present but not an object.
        if (responseObject.has("result") && responseObject.optJSONObject("result") != null) {
            link = responseObject.optJSONObject("result").optString("redirectLink");
            // A blank redirect link falls back to "message": redirectLink "" with message "Logged
            // out" passes "Logged out". If both are missing, link ends up "".
            if (ObjectHelper.isEmpty(link)) {
                link = responseObject.optJSONObject("result").optString("message");
            }
        }
        userService.handleUserLogout(success, link, 0);
        return "Logout Success";
    }

}
