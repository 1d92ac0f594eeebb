/*
 * Routes responses from several password-reset and OTP endpoints to the matching IUserService
 * callback, chosen by the API path that JsonParseUtils reads from the response. Both parse methods
 * first gather a success flag, a message and a code, tolerating missing fields, and only then
 * dispatch. So the callback still runs, with default values, when parsing fails partway. Each path
 * in the if-else chain maps to one handler, and a path that matches none of them gets no callback.
 * The single instance is created on first use with double-checked locking.
 */
package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserForgotPasswordParser extends BaseApiParser implements ApiParser<IUserService> {

    /**
     * Volatile so that threads reading outside the lock see a fully built instance.
     */
    private static volatile UserForgotPasswordParser mInstance = null;

    private UserForgotPasswordParser() {
    }

    public static UserForgotPasswordParser getInstance() {
        if (mInstance == null) {
            synchronized (UserForgotPasswordParser.class) {
                if (mInstance == null)
                    mInstance = new UserForgotPasswordParser();
            }
        }
        return mInstance;
    }

    /**
     * Parse the server error for the given [JSONObject].
     *
     * @param jsonObject Http response JSONObject
     * @param service    ApiService argument [T]
     * @return Parsed argument
     */
    @Override
    public Object parseError(@NonNull JSONObject jsonObject, @NonNull IUserService service) {
        SCError error = null;
        // Read before the try, so the path is known for dispatch even if the error payload cannot
        // be mapped.
        String apiPath = JsonParseUtils.getApiPath(jsonObject);
        // Default values: when mapping fails, the callback gets this message together with code 0.
        String message = "Some error occurred";
        int code = 0;
        try {
            error = getGson().fromJson(jsonObject.getString("error"), SCError.class);
            // When mapping succeeds, the message and code come from the SCError and replace the
            // defaults.
            message = error.getMessage();
            code = error.getCode();
        } catch (Exception e) {

            // After a failed mapping the callback gets a generic message and code 0.
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // The first path that matches picks the single callback, and here each handler receives
        // false as the success flag.
        if (ObjectHelper.isExactlySame("/v3/password/reset", apiPath)) {
            service.handleForgotPassword(false, message, code);
        } else if (ObjectHelper.isExactlySame("/v3/groupe/login/otp", apiPath)) {
            service.handleOtpSent(false, message, code);
        } else if (ObjectHelper.isExactlySame("/v3/password/reset/update", apiPath)) {
            service.handleForgotPasswordUpdate(false, message, code);
        } else if (ObjectHelper.isExactlySame("/wso2/password/reset/update", apiPath)) {
            service.handleForgotPasswordUpdateHybrid(false, message, code);
        } else if (ObjectHelper.isExactlySame("/wso2/password/reset", apiPath)) {
            service.handleForgotPasswordHybrid(false, message, code);
        }
        // Null when fromJson threw; otherwise the mapped SCError.
        return error;
    }

    /**
     * Parse the server response for the given [JSONObject].
     *
     * @param requestObject  http request parameters json object
     * @param responseObject http response json object
     * @param service        [ApiService] Any class implementing [ApiService] to obtain parsed properties based on specific service
     * @return Response message
     */
    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull IUserService service) {
        boolean isSuccess = false;
        int code = 0;
        String message = null;
        String apiPath = JsonParseUtils.getApiPath(responseObject);
        try {
            // If "success" is missing or not a boolean, this throws, and dispatch runs with
            // isSuccess false, message null and code 0.
            isSuccess = responseObject.getBoolean("success");
            if (!isSuccess) {
                // Failure bodies hold the text under "msg", not "message". For example,
                // {"success":false,"error":{"msg":"x"}} has no code, so message becomes "x",
                // getInt throws, and code stays 0.
                message = responseObject.getJSONObject("error").getString("msg");
                code = responseObject.getJSONObject("error").getInt("code");
            } else {
                message = responseObject.getJSONObject("result").getString("message");
                SCLogsManager.getSCLogger().logInfo("Forgot Password success ");
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        if (ObjectHelper.isExactlySame("/v3/password/reset", apiPath)) {
            service.handleForgotPassword(isSuccess, message, code);
        } else if (ObjectHelper.isExactlySame("/v3/groupe/login/otp", apiPath)) {
            service.handleOtpSent(isSuccess, message, code);
        } else if (ObjectHelper.isExactlySame("/v3/password/reset/update", apiPath)) {
            // Only this handler gets an empty string instead of null when no message was read.
            service.handleForgotPasswordUpdate(isSuccess, message != null ? message : "", code);
        } else if (ObjectHelper.isExactlySame("/wso2/password/reset/update", apiPath)) {
            service.handleForgotPasswordUpdateHybrid(isSuccess, message, code);
        } else if (ObjectHelper.isExactlySame("/wso2/password/reset", apiPath)) {
            service.handleForgotPasswordHybrid(isSuccess, message, code);
        }
        // Returned whether or not a path matched; it is null when no message could be read.
        return message;
    }
}
