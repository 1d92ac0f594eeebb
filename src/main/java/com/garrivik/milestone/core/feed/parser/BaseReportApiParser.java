package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.parser.BaseApiParser;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * base api parser for {@code ReportSpam} model,
 * common logic for getting report model from response json object
 */
public class BaseReportApiParser extends BaseApiParser {

    /**
     * Returns null when the response has no "result". Only JSONException is caught, so other
     * exceptions reach the caller.
     */
    protected ReportSpam getReportSpam(JSONObject responseObject) {
        ReportSpam reportSpam = null;
        try {
            reportSpam = getGson().fromJson(responseObject.getString("result"), ReportSpam.class);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }

        return reportSpam;
    }
}
