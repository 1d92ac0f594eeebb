/*
 * Reads the enterprise app config reply. On success it takes the first element of the result
 * array, maps it with Gson to AppInfoResponse and hands it to onReceivedEnterpriseAppConfig. On
 * error it maps the error field to SCError and only returns it, with no callback.
 */
package com.garrivik.milestone.core.apps.parser;

import com.garrivik.milestone.core.apps.IAppService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.response.AppInfoResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseAppConfigParser extends BaseApiParser implements ApiParser<IAppService> {

    private static volatile EnterpriseAppConfigParser mInstance = null;

    private EnterpriseAppConfigParser() {
    }

    public static EnterpriseAppConfigParser getInstance() {
        if (mInstance == null) {
            synchronized (EnterpriseAppConfigParser.class) {
                if (mInstance == null) {
                    mInstance = new EnterpriseAppConfigParser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the error field is missing or cannot be mapped; the exception is logged as
     * a warning.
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
     * A missing or empty result array throws JSONException, which is logged and gives null with no
     * callback. Only JSONException is caught, so an unchecked Gson mapping failure leaves the
     * method. Elements after the first are ignored.
     */
    @Override
    public Object parseSuccess(JSONObject originalObject, JSONObject responseObject, IAppService appService) {
        AppInfoResponse appInfoResponse = null;
        try {
            JSONArray jsonArray = responseObject.getJSONArray("result");
            appInfoResponse =
                    getGson().fromJson(jsonArray.getString(0), AppInfoResponse.class);
            // With a null mapping the callback is skipped, so this reply produces no
            // BootUpStateEvent.
            if (appInfoResponse == null) {
                SCLogsManager.getSCLogger().logError("APPINFORESPONSE", "APPINFORESPONSE is null enterpiseAppConfig");
            } else {
                appService.onReceivedEnterpriseAppConfig(appInfoResponse);
            }
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logError("APPINFORESPONSE", "parsing error in " + e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return appInfoResponse;
    }
}
