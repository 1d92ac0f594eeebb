/*
 * Processes the get-user-by-token response. It maps the result into a UserCreate, stores it as the
 * current user, and saves the inline language code and the auto-translate preference. When the
 * device token cached in memory is missing on the server or differs from it, that token is pushed
 * to the server. handleUserByTokenResponse is called only after all of these steps succeed; any
 * exception is logged and the callback is skipped. parseError only converts the payload to SCError
 * and does not notify the service.
 */
package com.garrivik.milestone.core.user.parser;

import android.content.res.Resources;
import android.text.TextUtils;

import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.user.IUserService;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

/**
 * User Token parser to process API response
 */
public class UserTokenParser extends BaseApiParser implements ApiParser<IUserService> {
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance.
     */
    private static volatile UserTokenParser mInstance;

    private UserTokenParser() {

    }

    public static UserTokenParser getInstance() {
        if (mInstance == null) {
            synchronized (UserTokenParser.class) {
                if (mInstance == null) {
                    mInstance = new UserTokenParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject errorObj, IUserService service) {
        SCError scError = null;
        try {
            // No service callback is made here, on success or failure.
            scError = getGson().fromJson(errorObj.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return scError;
    }

    @Override
    public Object parseSuccess(JSONObject requestJSON, JSONObject responseObject, IUserService service) {
        UserCreate userCreate = null;
        try {
            // If the mapping yields null, the getLanguage call below throws, and the catch skips
            // the callback.
            userCreate = getGson().fromJson(responseObject.getString("result"), UserCreate.class);
            UserUtil.getInstance().setUserInfo(userCreate);

            // A null cached token means no server update is sent.
            String androidToken = SpotHomeUtilsMemoryCache.getInstance().getAndroidToken();

            // Without a server language the device's system locale is used (and sent with a token
            // update below); either way the inline language code is saved.
            if (TextUtils.isEmpty(userCreate.getLanguage())) {
                PreferenceManager.saveInlineLangCode(Resources.getSystem().getConfiguration().locale.getLanguage());
            } else {
                PreferenceManager.saveInlineLangCode(userCreate.getLanguage());
            }

            // An update is sent when the server token is missing, empty or different ignoring
            // case; for example, server "abc" with cached "ABC" sends nothing, while server ""
            // with cached "xyz" sends an update.
            if (androidToken != null && (userCreate.getAndroidToken() == null || userCreate.getAndroidToken().isEmpty()
                    || !userCreate.getAndroidToken().equalsIgnoreCase(androidToken))) {
                //Updating user details with the current device token
                UserCreate userData = new UserCreate();

                // The language is set only when the server had none, so a language the server
                // already holds is left out of the update.
                if (TextUtils.isEmpty(userCreate.getLanguage())) {
                    userData.setLanguage(Resources.getSystem().getConfiguration().locale.getLanguage());
                }

                // The id comes from UserUtil's current user id rather than directly from the
                // parsed response.
                userData.set_id(UserUtil.getInstance().getCurrentUserId());
                userData.setAndroidToken(androidToken);
                SCLogsManager.getSCLogger().logInfo("Update user device token " , userData);
                Logger.i("Update user device token "+userData+" token "+androidToken);
                UserService.getInstance().updateUser(userData);
            } else {
                SCLogsManager.getSCLogger().logError("UserCurrentToken is null : ");
            }
            // Saved after the token step, so an exception in that step leaves this preference
            // unchanged.
            PreferenceManager.saveAutoTranslateEnabled(userCreate.isAutoTranslate());
            service.handleUserByTokenResponse();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        // Returns whatever was mapped, even when a later step threw.
        return userCreate;
    }
}
