/*
 * Handles the resend-verification-link response and reports the outcome to the user service.
 * parseSuccess needs result.message and the success flag, and calls the success handler only when
 * the flag is true. parseError forwards the message of the SCError parsed from the error payload.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResendVerificationLinkParser extends BaseApiParser implements ApiParser<IUserService> {

    /**
     * Volatile so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile UserResendVerificationLinkParser mInstance;

    private UserResendVerificationLinkParser() {
    }

    public static UserResendVerificationLinkParser getInstance() {
        if (mInstance == null) {
            synchronized (UserResendVerificationLinkParser.class) {
                if (mInstance == null) {
                    mInstance = new UserResendVerificationLinkParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject errorObj, IUserService service) {
        SCError scError = null;
        try {
            scError = getGson().fromJson(errorObj.getString("error"), SCError.class);
            service.handleResendVerificationLinkFailure(scError.getMessage());
        } catch (Exception e) {
            // A payload that cannot be read only logs here, so the service gets no failure
            // callback.
            SCLogsManager.getSCLogger().logError(e);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestJSON, JSONObject responseObject, IUserService service) {
        try {
            // result and its message are read before the flag, so a response missing either goes
            // to the catch and reports "Some Error Occurred" even when success is true.
            JSONObject resultObj = responseObject.getJSONObject("result");
            String message = resultObj.getString("message");
            if (responseObject.getBoolean("success")) {
                service.handleResendVerificationLinkSuccess();
            } else {
                service.handleResendVerificationLinkFailure(message);
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError(e);
            service.handleResendVerificationLinkFailure("Some Error Occurred");
        }
        // An empty string is returned on every path.
        return "";
    }
}
