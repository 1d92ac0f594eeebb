package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserForgotUserNameParser extends BaseApiParser implements ApiParser<IUserService> {

    private static volatile UserForgotUserNameParser mInstance = null;

    private UserForgotUserNameParser() {
    }

    public static UserForgotUserNameParser getInstance() {
        if (mInstance == null) {
            synchronized (UserForgotUserNameParser.class) {
                if (mInstance == null)
                    mInstance = new UserForgotUserNameParser();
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
        try {
            error = getGson().fromJson(jsonObject.getString("error"), SCError.class);
            // Message and code go to the service as separate arguments.
            service.handleForgotUserName(false, error.getMessage(), error.getCode());
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
            // The fallback uses code 0 with a generic message, so a failure callback always fires.
            service.handleForgotUserName(false, "Some error occurred", 0);
        }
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
        // Read before the try, so the path check below works even if reading the body fails.
        String apiPath = JsonParseUtils.getApiPath(responseObject);
        boolean isSuccess = false;
        int code = 0;
        String message = null;

        try {
            // getBoolean throws when "success" is missing, which leaves false, null and 0 for the
            // callback.
            isSuccess = responseObject.getBoolean("success");
            if (!isSuccess) {
                // The failure text is under "error.msg". If it is missing, code is never read and
                // stays 0.
                message = responseObject.getJSONObject("error").getString("msg");
                code = responseObject.getJSONObject("error").getInt("code");
            } else {
                message = responseObject.getJSONObject("result").getString("message");
                SCLogsManager.getSCLogger().logDebug("Forgot Username success ");
            }
        } catch (JSONException e) {
            // Only logs, and the callback below still runs with the values read so far.
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Only this path, compared case-insensitively, notifies the service. Other paths just
        // return the message.
        if (apiPath.equalsIgnoreCase("/v3/username/forgot")) {
            service.handleForgotUserName(isSuccess, message, code);
        }
        // May be null when reading failed.
        return message;
    }
}
