package com.garrivik.milestone.core.feed.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SpamTypeApiParser extends BaseApiParser implements ApiParser<IFeedService> {
    private static volatile SpamTypeApiParser mInstance;
    /**
     * Shared by every caller of the one instance; getInstance overwrites it each time.
     */
    private int reportType;

    private SpamTypeApiParser() {
    }

    public static SpamTypeApiParser getInstance(int type) {
        if (mInstance == null) {
            synchronized (SpamTypeApiParser.class) {
                if (mInstance == null) {
                    mInstance = new SpamTypeApiParser();
                }
            }
        }
        // Set on every call, not just the first, so parseSuccess reports the type from the latest
        // getInstance call. E.g. getInstance(1) then getInstance(2) makes both responses report 2.
        mInstance.reportType = type;
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService service) {
        SCError error = null;
        try {
            error = getGson().fromJson(responseObject.getString("error"),
                                SCError.class);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) {
        List<SpamTypeResponse> typesList = null;
        try {
            // TypeToken keeps the List element type that erasure would drop, so Gson builds
            // SpamTypeResponse items.
            Type type = new TypeToken<List<SpamTypeResponse>>() {
            }.getType();
            typesList = getGson().fromJson(responseObject.getString("result"),
                                    type);
            service.receivedSpamTypes(typesList, reportType);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
        return typesList;
    }
}
