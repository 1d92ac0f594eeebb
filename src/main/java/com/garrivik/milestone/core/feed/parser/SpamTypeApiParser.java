/*
 * Fetches the list of spam types and delivers it along with the report type of the request that
 * asked for it. getInstance records the type under a request id. parseSuccess and parseError each
 * remove the entry for the id that JsonParseUtils.getRequestResponseId reads from the response, so
 * an entry stays only until its response is handled. On success "result" is decoded as a list of
 * SpamTypeResponse and passed with that type to receivedSpamTypes.
 */
package com.garrivik.milestone.core.feed.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.core.parser.JsonParseUtils;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.utils.SCLogsManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SpamTypeApiParser extends BaseApiParser implements ApiParser<IFeedService> {
    private static volatile SpamTypeApiParser mInstance;
    /**
     * Report type of each request awaiting its response, by request id ("i"). Parsers are looked
     * up by path, so one instance serves every request.
     */
    private final Map<String, Integer> reportTypes = new ConcurrentHashMap<>();

    private SpamTypeApiParser() {
    }

    /**
     * The type is stored on every call, even when the instance already exists. A repeated
     * requestId overwrites its earlier type, and a null requestId makes ConcurrentHashMap throw
     * NullPointerException.
     */
    public static SpamTypeApiParser getInstance(int type, String requestId) {
        if (mInstance == null) {
            synchronized (SpamTypeApiParser.class) {
                if (mInstance == null) {
                    mInstance = new SpamTypeApiParser();
                }
            }
        }
        // Kept per request, so parseSuccess reports the type of the request a response answers.
        mInstance.reportTypes.put(requestId, type);
        return mInstance;
    }

    @Override
    public Object parseError(JSONObject responseObject, IFeedService service) {
        SCError error = null;
        // The entry is removed before decoding, so an error response never leaves its type behind.
        reportTypes.remove(JsonParseUtils.getRequestResponseId(responseObject));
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
        // The entry is taken out before parsing, so it is cleared even if decoding fails. An id
        // with no entry yields null, and that null is passed on as the report type.
        Integer reportType = reportTypes.remove(JsonParseUtils.getRequestResponseId(responseObject));
        try {
            Type type = new TypeToken<List<SpamTypeResponse>>() {
            }.getType();
            typesList = getGson().fromJson(responseObject.getString("result"),
                                    type);
            service.receivedSpamTypes(typesList, reportType);
        } catch (Exception e) {
            // A decoding failure is logged as an error, skips the service call and returns null.
            SCLogsManager.getSCLogger().logError(e);
        }
        return typesList;
    }
}
