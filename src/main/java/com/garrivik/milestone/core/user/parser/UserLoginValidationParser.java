/*
 * Handles two endpoints, resending a verification code and group sign-in. parseSuccess reads
 * "success" and then either the error "msg" and "code" or the result's "verified" flag, and
 * dispatches by path. parseError reports only group sign-in failures. Any other path gets no
 * callback, only a descriptive string back.
 */
package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

/**
 * Parser class to parse the response related to Login functionality
 * generate the model from the response and send callback to the service
 */
public class UserLoginValidationParser extends BaseApiParser implements ApiParser<IUserService> {

    private volatile static UserLoginValidationParser mInstance;

    private UserLoginValidationParser() {

    }

    /**
     * The lock object here is UserVerificationParser.class, not this class, while the
     * double-checked pattern is otherwise the same.
     */
    public static UserLoginValidationParser getInstance() {
        if (mInstance == null) {
            synchronized (UserVerificationParser.class) {
                if (mInstance == null) {
                    mInstance = new UserLoginValidationParser();
                }
            }
        }
        return mInstance;
    }


    @Override
    public Object parseError(@NonNull JSONObject responseObject, @NonNull IUserService service) {
        String path = JsonParseUtils.getApiPath(responseObject);
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject
                    .getString("error"), SCError.class);

            // A failed resend gets no callback from parseError. If the error turns into null,
            // getMessage throws into the catch, so group sign-in gets no callback either.
            if (path.equalsIgnoreCase("/v1/groupe/sign")) {
                service.handleUserGroupeLogin(false, error.getMessage(), error.getCode());
            }

        } catch (Exception exception) {
            SCLogsManager.getSCLogger().logError(exception);
        }

        return error;
    }

    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull IUserService service) {

        String path = JsonParseUtils.getApiPath(responseObject);
        boolean verified = false;
        boolean isSigninSuccess = false;
        String message = null;
        int code = 0;
        try {
            isSigninSuccess = responseObject.getBoolean("success");
            if (!isSigninSuccess) {
                // A response can arrive here with success false, so message and code are read from
                // the "msg" and "code" keys of "error".
                message = responseObject.getJSONObject("error").getString("msg");
                code = responseObject.getJSONObject("error").getInt("code");
            } else {
                JSONObject resultObj = responseObject.getJSONObject("result");

                if (resultObj != null) {
                    try {
                        // Read in its own try block, so a missing flag leaves verified false
                        // without affecting isSigninSuccess.
                        verified = resultObj.getBoolean("verified");
                    } catch (Exception e) {
                        SCLogsManager.getSCLogger().logWarn(e);
                    }
                } else {
                    SCLogsManager.getSCLogger().logError("JsonObject is null: ");
                }
            }
        } catch (Exception exception) {
            // Any failure keeps the defaults false, null and 0. A response without "success"
            // therefore reaches its callback as (false, null, 0).
            SCLogsManager.getSCLogger().logWarn(exception);
        }

        // This path reports verified, not isSigninSuccess: success true with result.verified false
        // gives handleUserReVerication(false, null, 0).
        if (path.equalsIgnoreCase("/v3/user/resend/verificationcode")) {
            service.handleUserReVerication(verified, message, code);
            return "User re-verify " + verified;
        } else if (path.equalsIgnoreCase("/v1/groupe/sign")) {
            service.handleUserGroupeLogin(isSigninSuccess, message, code);
            return "Groupe sign in " + isSigninSuccess;
        }
        return "Unexpected path added to the parser";
    }
}
