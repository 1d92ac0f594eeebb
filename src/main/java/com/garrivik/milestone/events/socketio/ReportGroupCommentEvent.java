/*
 * Subclass that only forwards the report payload to its parent constructor, so its distinct type
 * is its only difference.
 */
package com.garrivik.milestone.events.socketio;

import com.garrivik.milestone.events.ReportCommentEvent;
import com.garrivik.milestone.events.ReportSpamComment;

public class ReportGroupCommentEvent extends ReportCommentEvent {

    public ReportGroupCommentEvent(ReportSpamComment reportSpamComment) {
        super(reportSpamComment);
    }
}
