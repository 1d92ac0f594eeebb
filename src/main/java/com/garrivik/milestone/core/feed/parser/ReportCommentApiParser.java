/*
 * Decodes comment-report responses. On success the JSON text in "result" becomes a
 * ReportSpamComment, which goes to service.receivedCommentReport and is returned. On error the
 * "error" field becomes an SCError that is only returned to the caller, and the service is not
 * called. One lazily created instance serves all calls.
 */
package com.garrivik.milestone.core.feed.parser;

import com.garrivik.milestone.core.feed.IFeedService;
import com.garrivik.milestone.core.parser.ApiParser;
import com.garrivik.milestone.events.ReportSpamComment;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.utils.SCLogsManager;

import org.json.JSONObject;

public class ReportCommentApiParser extends BaseReportApiParser implements ApiParser<IFeedService> {
    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance.
     */
    private static volatile ReportCommentApiParser mInstance;

    private ReportCommentApiParser() {
    }

    public static ReportCommentApiParser getInstance() {
        if (mInstance == null) {
            synchronized (ReportCommentApiParser.class) {
                if (mInstance == null) {
                    mInstance = new ReportCommentApiParser();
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
            // If "result" is missing or cannot be decoded, the catch below logs a warning, skips
            // the service call and returns null.
            comment = getGson().fromJson(responseObject.getString("result"),
                                  ReportSpamComment.class);
            service.receivedCommentReport(comment);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
        return comment;
    }
}
