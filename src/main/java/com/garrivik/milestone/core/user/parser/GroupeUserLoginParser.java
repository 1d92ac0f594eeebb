/*
 * Serves two login endpoints, password login and OTP verify. Each response is routed to the
 * matching IUserService callback by the API path read from the response. A success passes the
 * result token with a true flag. An error passes a null token and false, with the server code and
 * message, or "Some error occurred" when parsing fails. A response whose path matches neither
 * endpoint is parsed but produces no callback.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class GroupeUserLoginParser extends BaseApiParser implements ApiParser<IUserService> {

    private static volatile GroupeUserLoginParser mInstance;

    private GroupeUserLoginParser() {

    }

    public static GroupeUserLoginParser getInstance() {
        if (mInstance == null) {
            synchronized (GroupeUserLoginParser.class) {
                if (mInstance == null) {
                    mInstance = new GroupeUserLoginParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject jsonObject, IUserService listener) {
        // Read before the try so the catch block can still route the fallback failure to the right
        // callback.
        String apiPath = JsonParseUtils.getApiPath(jsonObject);
        SCError scError = null;
        // Declared outside the try so the catch path passes on any code already read before the
        // failure. It stays 0 when success is true or when parsing failed earlier.
        int code = 0;
        try {
            scError = getGson().fromJson(jsonObject.getString("error"), SCError.class);
            String message = null;
            if (!jsonObject.getBoolean("success")) {
                //error occured
                message = scError.getMessage();
                code = scError.getCode();

            }
            //check whether it is from the password screen or from the otp screen
            if (ObjectHelper.isExactlySame(apiPath, "/v3/groupe/login/password")) {
                listener.handleGroupeLogin(null, false, code, message);

            } else if (ObjectHelper.isExactlySame(apiPath, "/v3/groupe/login/otp/verify")) {
                listener.handleOtpVerify(null, false, code, message);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            if (ObjectHelper.isExactlySame(apiPath, "/v3/groupe/login/password")) {
                listener.handleGroupeLogin(null, false, code, "Some error occurred");
            } else if (ObjectHelper.isExactlySame(apiPath, "/v3/groupe/login/otp/verify")) {
                listener.handleOtpVerify(null, false, code, "Some error occurred");
            }
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService listener) {
        String apiPath = JsonParseUtils.getApiPath(responseObject);
        try {
            JSONObject resultObject = responseObject.getJSONObject("result");
            // A missing token throws here, so neither success callback fires and the catch reports
            // failure instead.
            String strToken = resultObject.getString("token");
            if (ObjectHelper.isExactlySame(apiPath, "/v3/groupe/login/password")) {
                // On success, password login passes a null message while OTP verify passes an
                // empty string.
                listener.handleGroupeLogin(strToken, true, 0, null);
            } else if (ObjectHelper.isExactlySame(apiPath, "/v3/groupe/login/otp/verify")) {
                listener.handleOtpVerify(strToken, true, 0, "");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            if (ObjectHelper.isExactlySame(apiPath, "/v3/groupe/login/password")) {
                listener.handleGroupeLogin(null, false, 0, "Some error occurred");
            } else if (ObjectHelper.isExactlySame(apiPath, "/v3/groupe/login/otp/verify")) {
                listener.handleOtpVerify(null, false, 0, "Some error occurred");
            }
        }
        // Returned on every path, including failures.
        return "token received";
    }
}
