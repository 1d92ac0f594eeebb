/*
 * Pairs a list of SpamTypeResponse with an int reportType. Both fields are final with no setters,
 * so neither can change after construction, though the list's contents still can.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.models.request.SpamTypeResponse;

import java.util.List;

public class GetSpamTypesEvent {
    private final List<SpamTypeResponse> spamTypes;
    private final int reportType;

    public GetSpamTypesEvent(List<SpamTypeResponse> spamTypes, int reportType) {
        this.spamTypes = spamTypes;
        this.reportType = reportType;
    }

    public int getReportType() {
        return reportType;
    }

    public List<SpamTypeResponse> getSpamTypes() {
        return spamTypes;
    }
}
