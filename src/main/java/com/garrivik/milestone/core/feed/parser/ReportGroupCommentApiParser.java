/*
 * Decodes group comment-report responses. On success "result" becomes a ReportSpamComment, which
 * goes to service.receivedGroupCommentReport and is returned. On error the "error" field becomes
 * an SCError that is returned without notifying the service. One lazily created instance serves
 * all calls.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.events.ReportSpamComment;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportGroupCommentApiParser extends BaseReportApiParser
        implements ApiParser<IFeedService> {
    /**
     * Declared volatile to pair with the double-checked lock in getInstance.
     */
    private static volatile ReportGroupCommentApiParser mInstance;

    private ReportGroupCommentApiParser() {
    }

    public static ReportGroupCommentApiParser getInstance() {
        if (mInstance == null) {
            synchronized (ReportGroupCommentApiParser.class) {
                if (mInstance == null) {
                    mInstance = new ReportGroupCommentApiParser();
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
        // Null when "error" is missing or malformed; the exception is logged as a warning.
        return error;
    }

    @Override
    public Object parseSuccess(JSONObject requestObject, JSONObject responseObject, IFeedService service) {
        ReportSpamComment comment = null;
        try {
            comment = getGson().fromJson(responseObject.getString("result"),
                                  ReportSpamComment.class);
            service.receivedGroupCommentReport(comment);
        } catch (JSONException e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return comment;
    }
}
