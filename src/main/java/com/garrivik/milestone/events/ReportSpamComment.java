/*
 * Mutable holder for a post id string, a ReportSpam and a NewComment. Only the default constructor
 * exists, so every field starts null and is filled through the setters.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.utils.LogField;

/**
 * We will have to report spamComment
 */
public class ReportSpamComment {

    String _post;
    /**
     * Marked with LogField, as lastComment is; _post carries no such mark.
     */
    @LogField
    ReportSpam spamReport;
    @LogField
    NewComment lastComment;


    public NewComment getLastComment() {
        return lastComment;
    }

    public ReportSpam getSpamReport() {
        return spamReport;
    }

    public String get_post() {
        return _post;
    }

    public void setLastComment(NewComment lastComment) {
        this.lastComment = lastComment;
    }

    public void setSpamReport(ReportSpam spamReport) {
        this.spamReport = spamReport;
    }

    public void set_post(String _post) {
        this._post = _post;
    }

    /**
     * Prints spamReport and lastComment in single quotes around their own toString output, and
     * puts _post last although it is declared first.
     */
    @Override
    public String toString() {
        return "ReportSpamComment{" +
                "spamReport='" + spamReport + '\'' +
                ", lastComment='" + lastComment + '\'' +
                ", _post='" + _post + '\'' +
                '}';
    }
}
