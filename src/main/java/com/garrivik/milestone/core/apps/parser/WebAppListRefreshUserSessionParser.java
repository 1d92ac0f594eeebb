/*
 * Registered by fetchWebAppListRefreshUserSession, which sends to the same path as the plain web
 * app list request. It passes the result field of the reply, as a raw string, to
 * handleWebAppListRefreshUserSession, which posts it as a GetWebAppListRefreshUserSessionEvent.
 * Error replies are mapped to SCError and trigger no callback.
 */
package com.garrivik.milestone.core.apps.parser;

import com.garrivik.milestone.core.apps.IAppService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class WebAppListRefreshUserSessionParser extends BaseApiParser implements ApiParser<IAppService> {

    private static volatile WebAppListRefreshUserSessionParser mInstance = null;

    private WebAppListRefreshUserSessionParser() {
    }

    public static WebAppListRefreshUserSessionParser getInstance() {
        if (mInstance == null) {
            synchronized (WebAppListRefreshUserSessionParser.class) {
                if (mInstance == null) {
                    mInstance = new WebAppListRefreshUserSessionParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null if the error field is missing or cannot be mapped to SCError; the exception is
     * logged as a warning.
     */
    @Override
    public Object parseError(JSONObject jsonObject, IAppService appService) {
        SCError errorObj = null;
        try {
            errorObj = getGson().fromJson(jsonObject.getString("error"), SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return errorObj;
    }

    /**
     * If result is missing, the exception is logged and no event is posted, so refresh listeners
     * receive nothing. The fixed message is still returned.
     */
    @Override
    public Object parseSuccess(JSONObject originalObject, JSONObject responseObject, IAppService appService) {
        try {
            String result = responseObject.getString("result");
            appService.handleWebAppListRefreshUserSession(result);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return "on refreshUserSession action api response received";
    }
}
