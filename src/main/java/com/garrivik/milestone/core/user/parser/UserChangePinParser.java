package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserChangePinParser extends BaseApiParser implements ApiParser<IUserService> {

    private static volatile UserChangePinParser mInstance = null;

    private UserChangePinParser() {
    }

    public static UserChangePinParser getInstance() {
        if (mInstance == null) {
            synchronized (UserChangePinParser.class) {
                if (mInstance == null)
                    mInstance = new UserChangePinParser();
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
            // The service receives the whole SCError, code included, not just the message.
            service.handleChangePinFailure(error);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
            // The fallback error uses code -1 and a generic message.
            service.handleChangePinFailure(new SCError(-1, "Some Error Occurred"));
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
                service.handleChangePinSuccess();
            } else {
                // A body with "success" false is still treated as a failure, using its own "error"
                // object.
                SCError scError = getGson().fromJson(responseObject.getString("error"), SCError.class);
                service.handleChangePinFailure(scError);
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError(e);
            service.handleChangePinFailure(new SCError(-1, "Some Error Occurred"));
        }
        return "";
    }
}
