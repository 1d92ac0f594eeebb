/*
 * Handles spam-report responses. parseSuccess builds a ReportSpam with the inherited
 * getReportSpam, gives it to service.receivedSpamReport and returns it, and does no exception
 * handling of its own. parseError only decodes "error" into an SCError and does not notify the
 * service. One lazily created instance is shared.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ReportSpamApiParser extends BaseReportApiParser
        implements ApiParser<IFeedService> {
    /**
     * Declared volatile so that the double-checked lock in getInstance never hands out a partly
     * built parser.
     */
    private static volatile ReportSpamApiParser mInstance;

    private ReportSpamApiParser() {
    }

    public static ReportSpamApiParser getInstance() {
        if (mInstance == null) {
            synchronized (ReportSpamApiParser.class) {
                if (mInstance == null) {
                    mInstance = new ReportSpamApiParser();
                }
            }
        }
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
        // Null when "error" is missing or malformed; the failure is logged as a warning.
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) {
        ReportSpam spam = getReportSpam(responseObject);
        service.receivedSpamReport(spam);
        return spam;
    }
}
