/*
 * Turns the version-check reply into a yes/no update decision and passes it to
 * handleForceAppUpdate. Error replies are judged by their numeric code and success replies by
 * their success flag. The parser is a lazily created singleton.
 */
package com.garrivik.milestone.core.apps.parser;

import com.garrivik.ServerConfiguration;
import com.garrivik.milestone.core.apps.IAppService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class AppVersionCheckParser extends BaseApiParser implements ApiParser<IAppService> {

    private static volatile AppVersionCheckParser mInstance = null;

    private AppVersionCheckParser() {
    }

    public static AppVersionCheckParser getInstance() {
        if (mInstance == null) {
            synchronized (AppVersionCheckParser.class) {
                if (mInstance == null) {
                    mInstance = new AppVersionCheckParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * errorCode stays 0 when the object, its error field or the code is missing, and 0 leads to
     * handleForceAppUpdate(false) unless ERROR_UPDATE_APP equals 0. If reading the error throws,
     * the exception is logged and no callback is made. The code read is returned either way.
     */
    @Override
    public Object parseError(JSONObject jsonObject, IAppService appService) {
        int errorCode = 0;
        try {
            JSONObject errorObj;
            if (jsonObject != null && jsonObject.has("error")) {
                errorObj = jsonObject.getJSONObject("error");
                if (errorObj != null && errorObj.has("code")) {
                    errorCode = errorObj.getInt("code");
                }
            }
            // The server requires an app update
            if (errorCode == ServerConfiguration.ERROR_UPDATE_APP) {
                appService.handleForceAppUpdate(true);
            } else {
                appService.handleForceAppUpdate(false);
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return errorCode;
    }

    /**
     * The flag is inverted: a reply with success false gives handleForceAppUpdate(true). A missing
     * or non-boolean success field is logged and no callback is made, and "success" is returned
     * regardless.
     */
    @Override
    public Object parseSuccess(JSONObject originalObject, JSONObject responseObject, IAppService appService) {
        String msg = "success";
        try {
            boolean success = responseObject.getBoolean("success");
            appService.handleForceAppUpdate(!success);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return msg;
    }
}
