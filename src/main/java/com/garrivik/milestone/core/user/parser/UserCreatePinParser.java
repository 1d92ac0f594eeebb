package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCreatePinParser extends BaseApiParser implements ApiParser<IUserService> {

    private static volatile UserCreatePinParser mInstance = null;

    private UserCreatePinParser() {
    }

    public static UserCreatePinParser getInstance() {
        if (mInstance == null) {
            synchronized (UserCreatePinParser.class) {
                if (mInstance == null)
                    mInstance = new UserCreatePinParser();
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
            // Only the message is passed on. The error code is dropped.
            service.handleCreatePinFailure(error.getMessage());
        } catch (Exception e) {
            // On failure this logs and passes a generic failure message to the service.
            SCLogsManager.getSCLogger().logError(e);
            service.handleCreatePinFailure("Some Error Occurred");
        }
        return error;
    }

    /**
     * Parse the server response for the given [JSONObject].
     *
     * @param requestObject  http request parameters json object
     * @param responseObject http response json object
     * @param service        [ApiService] Any class implementing [ApiService] to obtain parsed properties based on specific service
     * @return Empty string
     */
    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull IUserService service) {
        try {
            // getBoolean throws when "success" is missing or not boolean, which leads to the
            // generic failure below.
            if (responseObject.getBoolean("success")) {
                service.handleCreatePinSuccess();
            } else {
                // When "success" is false, the "result" value is used as the failure message.
                service.handleCreatePinFailure(responseObject.getString("result"));
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError(e);
            service.handleCreatePinFailure("Some Error Occurred");
        }
        return "";
    }
}
