/*
 * Holds the inputs for opening the comment screen: a process id, a case id, and two flags for
 * whether commenting and reacting are allowed. The getters and setters only store and return these
 * values, and nothing here checks them.
 */
package com.garrivik.milestone.models;

/**
 * POJO class for Activity launch comment screen.
 */
public final class LaunchCommentData {
    private String processId;

    private String caseId;

    /**
     * Both flags start as true, so a caller that sets only the ids gets a screen with comments and
     * reactions enabled.
     */
    private boolean enableComment = true;

    private boolean enableReaction = true;

    public String getCaseId() {
        return caseId;
    }

    public boolean getEnableComment() {
        return enableComment;
    }

    public boolean getEnableReaction() {
        return enableReaction;
    }

    public String getProcessId() {
        return processId;
    }

    public void setCaseId(final String caseId) {
        this.caseId = caseId;
    }

    public void setEnableComment(final boolean enableComment) {
        this.enableComment = enableComment;
    }

    public void setEnableReaction(final boolean enableReaction) {
        this.enableReaction = enableReaction;
    }

    public void setProcessId(final String processId) {
        this.processId = processId;
    }
}
