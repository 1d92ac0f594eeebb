/*
 * Tells IAppService that an app usage API call has finished, through one shared instance created
 * on first use. Both outcomes call handleAppUsageResponse with no data, and only the error path
 * builds a value to return: the decoded SCError.
 */
package com.garrivik.milestone.core.user.parser;

import com.garrivik.milestone.core.apps.IAppService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class AppUsageApiParser extends BaseApiParser implements ApiParser<IAppService> {

    /**
     * volatile publishes the instance safely to threads that pass the unlocked null check in
     * getInstance.
     */
    private static volatile AppUsageApiParser mInstance;

    /**
     * Private, so instances come only from getInstance.
     */
    private AppUsageApiParser() {
    }

    public static AppUsageApiParser getInstance() {
        if (mInstance == null) {
            synchronized (AppUsageApiParser.class) {
                if (mInstance == null) {
                    mInstance = new AppUsageApiParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IAppService arg) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"),
                    SCError.class);
            // Runs only after "error" has decoded. If reading it throws, the exception is logged,
            // null is returned and the service is not notified.
            arg.handleAppUsageResponse();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IAppService arg) {
        arg.handleAppUsageResponse();
        // An empty string, since a successful call carries no payload.
        return "";
    }
}
