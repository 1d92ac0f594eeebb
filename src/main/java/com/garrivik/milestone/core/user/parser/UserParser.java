/*
 * Hands the raw "result" string of a user response to the service unparsed. Errors are turned into
 * an SCError and returned, with no service callback. One instance is created lazily and shared.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class to parse the response related to receiving user list
 * generate the model from the response and send callback to the service
 */

public class UserParser extends BaseApiParser implements ApiParser<IUserService> {

    private volatile static UserParser mInstance;

    private UserParser() {

    }

    public static UserParser getInstance() {
        if (mInstance == null) {
            synchronized (UserParser.class) {
                if (mInstance == null) {
                    mInstance = new UserParser();
                }
            }
        }
        return mInstance;
    }


    @Override
    public Object parseError(JSONObject responseObject, IUserService service) {
        SCError error = null;
        try {
            // Any failure is logged as a warning and null is returned.
            error = getGson().fromJson(responseObject
                    .getString("error"), SCError.class);
        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logWarn(exception);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService service) {
        try {
            // The service receives the JSON text as is, for example an array string. When "result"
            // is missing, handleUserList is not called.
            service.handleUserList(responseObject.getString("result"));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Always returns an empty string.
        return "";
    }
}
