/*
 * Wraps one ReportSpamComment from this package; the constructor sets it and the setter replaces
 * it.
 */
package com.garrivik.milestone.events;

public class ReportCommentEvent {

    ReportSpamComment reportSpamComment;

    public ReportCommentEvent(ReportSpamComment reportSpamComment) {
        this.reportSpamComment = reportSpamComment;
    }

    public ReportSpamComment getReportSpamComment() {
        return reportSpamComment;
    }

    public void setReportSpamComment(ReportSpamComment reportSpamComment) {
        this.reportSpamComment = reportSpamComment;
    }
}
