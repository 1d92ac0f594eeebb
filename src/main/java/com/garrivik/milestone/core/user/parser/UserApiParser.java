package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApiParser extends BaseApiParser implements ApiParser<IUserService> {

    private static volatile UserApiParser mInstance = null;

    private UserApiParser() {

    }

    public static UserApiParser getInstance() {
        if (mInstance == null) {
            synchronized (UserApiParser.class) {
                if (mInstance == null) {
                    mInstance = new UserApiParser();
                }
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
        // Only logs. No service callback fires on an error response.
        SCError error = null;
        try {
            error = getGson().fromJson(jsonObject.getString("error"), SCError.class);
        } catch (Exception e) {

            SCLogsManager.getSCLogger().logWarn(e);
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
            // "result" is handed over as a raw string, and any mapping is left to the service.
            service.handleUserList(responseObject.getString("result"));
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Always an empty string, whatever the outcome.
        return "";
    }
}
