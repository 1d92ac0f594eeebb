/*
 * Passes the result field of a web app info reply, as a raw string, to handleWebAppInfo, which
 * forwards it to the plugin's service listener. Error replies are mapped to SCError and trigger no
 * callback.
 */
package com.garrivik.milestone.core.apps.parser;

import com.garrivik.milestone.core.apps.IAppService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class WebAppInfoParser extends BaseApiParser implements ApiParser<IAppService> {

    private static volatile WebAppInfoParser mInstance = null;

    private WebAppInfoParser() {
    }

    public static WebAppInfoParser getInstance() {
        if (mInstance == null) {
            synchronized (WebAppInfoParser.class) {
                if (mInstance == null) {
                    mInstance = new WebAppInfoParser();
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
     * If result is missing, the exception is logged and no callback is made. The fixed message is
     * returned anyway, so the return value does not distinguish the two outcomes.
     */
    @Override
    public Object parseSuccess(JSONObject originalObject, JSONObject responseObject, IAppService appService) {
        try {
            String result = responseObject.getString("result");
            appService.handleWebAppInfo(result);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return "Web app info api response received";
    }
}
