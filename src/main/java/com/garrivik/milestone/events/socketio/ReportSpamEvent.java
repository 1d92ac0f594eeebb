/*
 * Wraps a single spam report request in a mutable holder; the payload is stored as given, with no
 * copy or check.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.request.ReportSpam;

public class ReportSpamEvent {
    ReportSpam reportSpam;

    public ReportSpamEvent(ReportSpam reportSpam) {
        this.reportSpam = reportSpam;
    }

    public ReportSpam getReportSpam() {
        return reportSpam;
    }

    public void setReportSpam(ReportSpam reportSpam) {
        this.reportSpam = reportSpam;
    }
}
