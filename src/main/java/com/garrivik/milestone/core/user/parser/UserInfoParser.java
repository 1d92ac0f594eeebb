/*
 * Turns user lookup, user creation and profile update responses into a UserCreate model and passes
 * each one to the matching IUserService callback, chosen by API path. parseSuccess reads "result".
 * If the user has no language, it fills one in from the device locale, and in every non-null case
 * it saves the chosen language code in preferences before dispatching. parseError reads "error"
 * and, for profile updates, also reads the "fieldId" it names. Paths are matched
 * case-insensitively, and a path outside the four known ones gets no callback.
 */
package com.garrivik.milestone.core.user.parser;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser extends BaseApiParser implements ApiParser<IUserService> {

    /**
     * Volatile so that the double-checked locking in getInstance shows other threads a fully built
     * instance.
     */
    private volatile static UserInfoParser mInstance;

    private UserInfoParser() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two racing threads from both constructing one.
     */
    public static UserInfoParser getInstance() {
        if (mInstance == null) {
            synchronized (UserInfoParser.class) {
                if (mInstance == null) {
                    mInstance = new UserInfoParser();
                }
            }
        }
        return mInstance;
    }


    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IUserService userService) {

        // The path is read before the try block, so dispatch below still runs when parsing the
        // result fails.
        String path = JsonParseUtils.getApiPath(responseObject);

        UserCreate authorization = null;

        try {
            // If "result" is missing or Gson throws, authorization stays null and the callback
            // chosen below still fires, with null.
            authorization = getGson().fromJson(responseObject.getString("result"), UserCreate.class);

            // Fall back to the device language when the user has none set
            if (authorization != null && ObjectHelper.isEmpty(authorization.getLanguage())) {
                // Resources.getSystem() gives the system-wide configuration, so the fallback
                // follows the device locale: a device set to French yields "fr".
                Configuration configuration = Resources.getSystem().getConfiguration();
                String languageCode = configuration.locale.getLanguage();
                authorization.setLanguage(languageCode);
                PreferenceManager.saveInlineLangCode(languageCode);
            } else if (authorization != null) {
                PreferenceManager.saveInlineLangCode(authorization.getLanguage());

            }

        } catch (Exception exception) {
            Logger.d(("user response received error"));
            SCLogsManager.getSCLogger().logError(exception);
        }
        if (path.equalsIgnoreCase("/user/byemail")) {
            userService.receivedUserInfoByEmail(authorization);
        } else if (path.equalsIgnoreCase("/user/bytoken")) {
            userService.receivedUserInfoByToken(authorization);
        } else if (path.equalsIgnoreCase("/user/create")) {
            userService.onUserCreated(authorization);
        } else if (path.equalsIgnoreCase("/v2/user/profile/update")) {
            // The profile update callback takes no model, so it fires even when authorization is
            // null.
            userService.onUserProfileUpdate();
        }
        return authorization;
    }

    @Override
    public Object parseError(JSONObject responseObject, IUserService userService) {
        String path = JsonParseUtils.getApiPath(responseObject);

        SCError error = null;
        String fieldId = null;

        try {
            error = getGson().fromJson(responseObject.getString("error"), SCError.class);
            // optString yields "" when "fieldId" is absent. If reading "error" throws first, both
            // error and fieldId stay null and the callbacks receive nulls.
            fieldId = responseObject.getJSONObject("error").optString("fieldId");
        } catch (JSONException jsonException) {
            SCLogsManager.getSCLogger().logError(jsonException);
        }
        if (path.equalsIgnoreCase("/user/byemail")) {
            userService.errorInUserInfoByEmail(error);
        } else if (path.equalsIgnoreCase("/user/bytoken")) {
            userService.errorInUserInfoByToken(error);
        } else if (path.equalsIgnoreCase("/user/create")) {
            userService.errorInUserCreate(error);
        } else if (path.equalsIgnoreCase("/v2/user/profile/update")) {
            userService.onUserProfileUpdateError(fieldId, error);
        }
        return error;
    }
}
