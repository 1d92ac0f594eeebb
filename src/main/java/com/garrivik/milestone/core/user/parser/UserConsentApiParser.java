package com.garrivik.milestone.core.user.parser;

import androidx.annotation.NonNull;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.ApiService;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.utils.SCLogsManager;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Implements the raw ApiParser, so the parse methods take the base ApiService rather than
 * IUserService.
 */
public class UserConsentApiParser extends BaseApiParser implements ApiParser {

    private static volatile UserConsentApiParser mInstance = null;

    public static UserConsentApiParser getInstance() {
        if (mInstance == null) {
            synchronized (UserConsentApiParser.class) {
                if (mInstance == null)
                    mInstance = new UserConsentApiParser();
            }
        }
        return mInstance;
    }

    /**
     * These overrides only delegate to super, so behaviour is the same as in BaseApiParser.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public Gson getGson() {
        return super.getGson();
    }

    @Override
    public Gson getGsonBuilder() {
        return super.getGsonBuilder();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Parse the server error for the given [JSONObject].
     *
     * @param jsonObject Http response JSONObject
     * @param service    ApiService argument [T]
     * @return Error code, or 0 if none was found
     */
    @Override
    public Object parseError(@NonNull JSONObject jsonObject, @NonNull ApiService service) {
        int httpCode = 0;
        try {
            // An absent "error" or "code" leaves the result at 0.
            if (jsonObject != null && jsonObject.has("error")) {
                // getJSONObject throws if "error" is not an object. The exception is caught and 0
                // is returned.
                JSONObject errorJson = jsonObject.getJSONObject("error");
                if (errorJson != null && errorJson.has("code")) {
                    // getInt also accepts a numeric string, e.g. "code":"403" yields 403.
                    httpCode = errorJson.getInt("code");
                }
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return httpCode;
    }

    @Override
    public String toString() {
        return super.toString();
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
    public Object parseSuccess(@NonNull JSONObject requestObject, @NonNull JSONObject responseObject, @NonNull ApiService service) {
        // The response is ignored and no service callback fires.
        return "";
    }
}
