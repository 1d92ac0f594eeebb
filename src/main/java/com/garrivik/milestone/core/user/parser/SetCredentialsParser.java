package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class SetCredentialsParser extends BaseApiParser implements ApiParser<IUserService> {
    private static volatile SetCredentialsParser instance=null;

    private SetCredentialsParser() {
    }

    public static SetCredentialsParser getInstance() {
        if (instance == null) {
            synchronized (SetCredentialsParser.class) {
                if (instance== null) {
                    instance = new SetCredentialsParser();
                }
            }
        }
        return instance;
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
            // Both the mapped and the fallback path report false, so an error response never
            // counts as success.
            error = getGson().fromJson(jsonObject.getString("error"), SCError.class);
            service.handleSetUserCredentials(false,error.getMessage());
        } catch (Exception e) {
            service.handleSetUserCredentials(false,"Some error occurred");
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    /**
     * Parse the server response for the given [JSONObject].
     *
     * @param requestObject  http request parameters json
     * @param responseObject http response json
     * @param service        [ApiService] Any class implementing [ApiService] to obtain parsed properties based on specific service
     * @return Whether the request succeeded
     */
    @Override
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull IUserService service) {
        // optBoolean gives false when "success" is missing or not boolean-like.
        boolean isSuccess = responseObject.optBoolean("success");
        String message = null;
        try {
            if (responseObject.has("result")) {
                // optString gives "" for a missing "message". The message stays null when "result"
                // is absent.
                message = responseObject.getJSONObject("result").optString("message");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Runs outside the try, so the service is told the outcome even when reading the message
        // failed.
        service.handleSetUserCredentials(isSuccess,message);

        // Mirrors the flag passed to the service, boxed as Boolean.
        return isSuccess;
    }
}
